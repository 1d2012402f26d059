/*
 * Dialog callback for a DownloadV2Activity whose confirm starts downloadVideo and whose cancel
 * does nothing, so the activity's state stays unchanged.
 */
package app.listeners;

import app.callbacks.DialogCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;

public final class DownloadDialogCallback implements DialogCallback {
	public final DownloadV2Activity activity;

	@Override
	public final void onConfirm() {
		DownloadV2Activity activity = this.activity;
		activity.downloadVideo();
	}

	public DownloadDialogCallback(DownloadV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}
}
