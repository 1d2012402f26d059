/*
 * Dialog callback for DownloadActivity: confirm enqueues the audio download, and cancel does
 * nothing.
 */
package app.listeners;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import app.callbacks.DialogCallback;

public final class RingtoneDownloadListener implements DialogCallback {
    public final DownloadActivity activity;

    @Override
    public void onCancel() {
    }

    public RingtoneDownloadListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.enqueueAudioDownload();
    }
}
