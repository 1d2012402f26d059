/*
 * A confirm-dialog callback holding a DownloadActivity, where onCancel returns at once and only
 * confirm has any effect.
 */
package app.listeners;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import app.callbacks.DialogCallback;

/**
 * Confirming enqueues the video download. Cancelling does nothing.
 */
public final class WallpaperDownloadListener implements DialogCallback {
    public final DownloadActivity activity;

    @Override
    public void onCancel() {
    }

    public WallpaperDownloadListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // This is the same call as SaveAudioDownloadListener's, so both dialogs end in the one
        // video-queue path.
        this.activity.enqueueVideoDownload();
    }
}
