/*
 * Handles the result of a purchase that was pending. Work is posted to mainHandler; there a
 * success queues PurchaseSuccessDialogRunnable, and isPurchasing is cleared in every case.
 */
package app.preview;

import logging.Logger;
import store.PurchaseCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.GoogleBillingActivity;

/**
 * 用于回调pending状态订阅支付的结果，以确定页面如何处理。
 */
public class PendingPurchaseListener implements PurchaseCallback {
    public final GoogleBillingActivity activity;

    public PendingPurchaseListener(GoogleBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int billingResultCode, final boolean success) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The success dialog is posted again rather than run inline, so it runs after this
                // runnable ends and the flag below has been cleared. That runnable also clears the
                // flag and dismisses the loading dialog.
                if (success) {
                    Logger.i("GoogleBillingActivity", "处理完pending的支付，发现已经支付成功了，弹窗提示");
                    // Loading弹窗需要消失，并弹窗提示
                    activity.mainHandler.post(new PurchaseSuccessDialogRunnable(activity));
                }
                activity.isPurchasing = false;
            }
        });
    }
}
