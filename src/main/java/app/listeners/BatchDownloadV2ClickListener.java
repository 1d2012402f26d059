/*
 * Handles the batch-download click on the V2 user page. An empty selection stops early. Otherwise
 * a loading dialog is stored on the activity, given its back action and shown, and only then is
 * the batch coroutine launched. The dialog is therefore on screen before any download work begins.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import input.ActionListener;
import app.callback.BaseClickListener;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import logging.Logger;
import app.widget.LoadingDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity;

public final class BatchDownloadV2ClickListener extends BaseClickListener {
    public final UserDetailV2Activity activity;

    public BatchDownloadV2ClickListener(UserDetailV2Activity userDetailV2Activity) {
        this.activity = userDetailV2Activity;
    }

    @Override
    public void onClicked(View view) {
        UserDetailV2Activity userDetailV2Activity = this.activity;
        Logger.log("UserDetailV2Activity", "batchDownload() 点击批量下载");
        // An empty selection only shows a toast. No dialog or coroutine starts.
        if (userDetailV2Activity.selectedVideos.isEmpty()) {
            ToastUtils.makeText(userDetailV2Activity, ResourceStrings.getString(2131755332), Toast.LENGTH_SHORT).show();
            return;
        }
        String message = ResourceStrings.getString(2131755197);
        LoadingDialog loadingDialog = new LoadingDialog(userDetailV2Activity, message, false);
        // The dialog is stored on the activity so that code outside this listener can reach it
        // while the batch runs.
        userDetailV2Activity.loadingDialog = loadingDialog;
        // The back action is an ActionListener bound to the same activity with code 3. It is set
        // before show(), so back presses are routed to it from the first frame.
        loadingDialog.onBackAction = new ActionListener(userDetailV2Activity, 3);
        loadingDialog.show();
        // GlobalScope binds the job to no lifecycle, so it is not cancelled when the activity
        // finishes. The block is built from this activity, and the DEFAULT start schedules it at
        // once.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, UserBatchDownloadCoroutineKt.userBatchDownloadBlock(userDetailV2Activity));
    }
}
