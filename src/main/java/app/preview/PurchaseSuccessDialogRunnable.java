/*
 * Shows the purchase-success dialog on the billing screen after hiding the loading dialog and
 * clearing isPurchasing. Either dialog button finishes the activity.
 */
package app.preview;

import app.callbacks.DialogCallback;
import app.common.ResourceStrings;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.GoogleBillingActivity;

import app.dialog.ConfirmDialog;

/**
 * 展示购买成功或订阅成功的弹窗
 */
public class PurchaseSuccessDialogRunnable implements Runnable {
    public final GoogleBillingActivity activity;

    public PurchaseSuccessDialogRunnable(GoogleBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 隐藏Loading
        activity.dismissDialog(activity.loadingDialog);
        // Loading is hidden and the flag cleared before the destroyed/finishing check, so this
        // state is reset even when the dialog is skipped.
        activity.isPurchasing = false;
        if (activity.isDestroyed() || activity.isFinishing()) {
            // Activity已经销毁了，不要再弹窗了。
            return;
        }
        // 购买成功或订阅成功弹窗提醒用户
        ConfirmDialog dialog = new ConfirmDialog(activity,
                ResourceStrings.getString(2131755075),
                ResourceStrings.getString(2131755109),
                null, new DialogCallback() {
            @Override
            public void onConfirm() {
                activity.finish();
            }

            @Override
            public void onCancel() {
                activity.finish();
            }
        });
        // Because confirm and cancel both finish the activity, closing this dialog in any way also
        // closes the billing screen.
        dialog.show();
    }
}
