package option;

import android.view.View;

import app.dialog.OptionDialog;

/**
 * Receives the rows of an OptionDialog: it gives the click handler each option row runs.
 */
public interface OptionListener {
    View.OnClickListener rowClickListener(OptionDialog dialog, OptionItem option);
}
