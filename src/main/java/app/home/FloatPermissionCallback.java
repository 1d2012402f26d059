package app.home;

import app.callbacks.DialogCallback;

/**
 * The overlay-permission dialog's callback from Home's float toggle: the dialog itself opens the
 * settings page, so neither button needs more.
 */
public final class FloatPermissionCallback implements DialogCallback {
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
