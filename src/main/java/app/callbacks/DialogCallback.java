package app.callbacks;

/**
 * Confirm/cancel result of a dialog.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
