/*
 * Receives a purchase result from the billing flow and shows the outcome with a ConfirmDialog,
 * running on the main thread through the activity's mainHandler. On success, the dialog closes the
 * billing activity whichever button is pressed. On failure, it first clears isPurchasing and
 * dismisses the loading dialog, then offers a dialog whose confirm button opens the feedback
 * screen through DeviceUtils.
 */
package app.preview;

import android.app.Dialog;

import app.callbacks.DialogCallback;
import app.common.ResourceStrings;
import app.util.DeviceUtils;
import store.PurchaseCallback;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.GoogleBillingActivity;

import app.dialog.ConfirmDialog;

/**
 * 支付结果的回调，以确定如何处理支付的结果。
 */
public class BillingResultListener implements PurchaseCallback {
    public final GoogleBillingActivity activity;

    public BillingResultListener(GoogleBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int billingResultCode, final boolean success) {
        // onResult may arrive on any thread, so all dialog and activity work is posted to the main
        // handler. Only the success flag is consulted; billingResultCode is ignored.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The activity may already be finishing or destroyed by the time this posted
                // runnable runs, and showing a dialog on such an activity fails, so nothing is
                // shown then.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                Dialog dialog;
                if (success) {
                    // 购买成功或订阅成功，弹窗提醒用户。
                    dialog = new ConfirmDialog(activity,
                            ResourceStrings.getString(2131755377),
                            ResourceStrings.getString(2131755109),
                            null, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Confirm and cancel both finish the activity, so any way of
                            // dismissing the success dialog ends the billing screen.
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    });
                } else {
                    // 处理支付结果报错了。
                    activity.isPurchasing = false;
                    // 隐藏Loading
                    activity.dismissDialog(activity.loadingDialog);
                    // 处理失败，弹窗提醒用户。
                    dialog = new ConfirmDialog(activity,
                            ResourceStrings.getString(2131755375),
                            ResourceStrings.getString(2131755109),
                            ResourceStrings.getString(2131755166),
                            new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    ResourceStrings.getString(2131755433);
                                    DeviceUtils.openFeedback(activity);
                                }

                                @Override
                                public void onCancel() {
                                    // 取消时无需处理
                                }
                            });
                }
                // 展示弹窗
                dialog.show();
            }
        });
    }
}
