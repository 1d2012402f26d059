/*
 * Starts a batch download of the videos selected in a UserDetailActivity when the view is clicked.
 * With an empty selection it only shows a short toast. Otherwise it shows a LoadingDialog, stores
 * it in the activity's loadingDialog field with an ActionListener as its back action, and launches
 * a BatchDownloadCoroutine for that activity.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.callback.BaseClickListener;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import logging.Logger;
import app.widget.LoadingDialog;
import input.ActionListener;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;

public final class BatchDownloadV1ClickListener extends BaseClickListener {
	public final UserDetailActivity activity;

	@Override
	public void onViewClick(View v) {
		UserDetailActivity activity = this.activity;
		Logger.log("UserDetailActivity", "batchDownload() 点击批量下载");
		if (activity.selectedVideos.isEmpty()) {
			ToastUtils.makeText(activity, ResourceStrings.getString(2131755332), Toast.LENGTH_SHORT).show();
		} else {
			String hintStr = ResourceStrings.getString(2131755197);
			LoadingDialog loadingDialog = new LoadingDialog(activity, hintStr, false);
			// The dialog is kept on the activity so that it stays reachable after this method
			// returns.
			activity.loadingDialog = loadingDialog;
			loadingDialog.onBackAction = new ActionListener(activity, 2);
			loadingDialog.show();
			// Because the coroutine runs in GlobalScope, it is not cancelled when the activity
			// goes away. With EmptyCoroutineContext it runs on the default dispatcher, and DEFAULT
			// start schedules it at once.
			kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BatchDownloadCoroutine(activity).asSuspendBlock());
		}
	}

	public BatchDownloadV1ClickListener(UserDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
