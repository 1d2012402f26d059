package base;

import android.view.View;

import app.dialog.TextConfirmDialog;

/**
 * Numbered-case click listener; only case 8 is used: TextConfirmDialog's cancel button dismisses
 * the dialog and tells its callback (the twin of ClickDispatcher case 7, which confirms).
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8: {
                TextConfirmDialog dialog = (TextConfirmDialog) target;
                dialog.dismiss();
                dialog.callback.onCancel();
                return;
            }
            default:
                return;
        }
    }
}
