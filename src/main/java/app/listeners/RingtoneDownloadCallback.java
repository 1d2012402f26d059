/*
 * Adapts a confirm dialog's two outcomes to a DownloadV2Activity: onConfirm forwards to the
 * activity and onCancel returns without effect.
 */
package app.listeners;

import app.callbacks.DialogCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;

/**
 * Confirming starts the music download; cancel is a no-op.
 */
public final class RingtoneDownloadCallback implements DialogCallback {
	public final DownloadV2Activity activity;

	@Override
	public final void onConfirm() {
		// The activity is read without a null check, so a null one throws on confirm.
		DownloadV2Activity activity = this.activity;
		activity.downloadAudio();
	}

	public RingtoneDownloadCallback(DownloadV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}
}
