package app.dialog;

import android.view.View;

import click.ClickAdapter;

/**
 * Closes the given OptionDialog on any click, without calling its listener.
 */
public class DismissClickListener extends ClickAdapter {
    public final OptionDialog dialog;

    public DismissClickListener(OptionDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
