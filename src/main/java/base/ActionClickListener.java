package base;

import android.view.View;

import app.callbacks.DialogCallback;
import app.dialog.ConfirmDialog;

/**
 * Click actions joined under one case number, as the app's other dispatchers do. Case 6: the
 * ConfirmDialog's okText button, which cancels (the optional callback is told, then the dialog
 * closes).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
            default: {
                ConfirmDialog dialog = (ConfirmDialog) target;
                DialogCallback callback = dialog.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                dialog.dismiss();
            }
        }
    }
}
