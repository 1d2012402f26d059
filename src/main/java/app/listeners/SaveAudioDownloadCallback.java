/*
 * SaveAudioV2ClickListener hands this callback to ConfirmDialog when no finished video file
 * exists.
 */
package app.listeners;

import app.callbacks.DialogCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;

/**
 * Confirming starts the video download again; cancelling does nothing.
 */
public final class SaveAudioDownloadCallback implements DialogCallback {
	public final DownloadV2Activity activity;

	@Override
	public final void onConfirm() {
		DownloadV2Activity activity = this.activity;
		// Confirming fetches the video rather than audio, because audio can only be extracted once
		// that file is finished.
		activity.downloadVideo();
	}

	public SaveAudioDownloadCallback(DownloadV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}
}
