/*
 * A confirm-dialog callback holding a DownloadV2Activity, where only the confirm outcome reaches
 * the activity.
 */
package app.listeners;

import app.callbacks.DialogCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;

/**
 * Confirming calls downloadVideo; the cancel path does nothing at all.
 */
public final class WallpaperDownloadCallback implements DialogCallback {
	public final DownloadV2Activity activity;

	@Override
	public final void onConfirm() {
		DownloadV2Activity activity = this.activity;
		// This is the same call as SaveAudioDownloadCallback's onConfirm, so both dialogs lead
		// into one video download path.
		activity.downloadVideo();
	}

	public WallpaperDownloadCallback(DownloadV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}
}
