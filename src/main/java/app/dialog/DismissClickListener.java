/*
 * Closes the OptionDialog it holds on any click; OptionDialog attaches it to its cancel row.
 */
package app.dialog;

import android.view.View;

import app.callback.BaseClickListener;

public class DismissClickListener extends BaseClickListener {
    public final OptionDialog dialog;

    public DismissClickListener(OptionDialog optionDialog) {
        dialog = optionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
