package app.listeners;

import app.widget.LoadingDialog;
import handler.BackPressHandler;
import app.util.CommonUtils;
import app.common.ResourceStrings;

/**
 * Keeps the progress dialog open and tells the user that work is still running.
 */
public final class ExitConfirmAction implements BackPressHandler {
    /**
     * Both branches of onBackPressed do the same thing, so any value of kind gives the same result.
     */
    public final int kind;
    public final LoadingDialog progressDialog;

    public ExitConfirmAction(LoadingDialog progressDialog, int kind) {
        this.kind = kind;
        this.progressDialog = progressDialog;
    }

    @Override
    public final boolean onBackPressed() {
        // Always returns true, which per the class comment keeps the dialog open. Only the message
        // is swapped for the "handing_not_exit" string.
        switch (this.kind) {
            case 0: {
                LoadingDialog dialog = this.progressDialog;
                CommonUtils.checkParameterNotNull(dialog, "$progressDialog");
                String message = ResourceStrings.getString(2131755197);
                CommonUtils.throwNpeMustNotBeNull(message, "getString(R.string.handing_not_exit)");
                dialog.setMessage(message);
                return true;
            }
            default: {
                LoadingDialog dialog = this.progressDialog;
                CommonUtils.checkParameterNotNull(dialog, "$progressDialog");
                String message = ResourceStrings.getString(2131755197);
                CommonUtils.throwNpeMustNotBeNull(message, "getString(R.string.handing_not_exit)");
                dialog.setMessage(message);
                return true;
            }
        }
    }
}
