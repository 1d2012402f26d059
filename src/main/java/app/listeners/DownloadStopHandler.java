/*
 * On a stop callback, sets the state of whichever of the video or audio tasks is TaskRepository's
 * current task to 2 and updates its button, checking video first. The downloaded and total sizes
 * are only logged. State 2 is one that DownloadProgressHandler accepts, so a later progress
 * callback moves the task back to 1.
 */
package app.listeners;

import app.util.CommonUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import logging.Logger;
import kotlin.Unit;
import repository.TaskRepository;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton;

public final class DownloadStopHandler extends Lambda implements Function2 {
    public final DownloadActivity activity;

    @Override
    public Object invoke(Object downloadedArg, Object totalArg) {
        long downloadedSize = ((Number) downloadedArg).longValue();
        long totalSize = ((Number) totalArg).longValue();
        StringBuilder sb = new StringBuilder();
        sb.append("onStop() downloadedSize = ");
        sb.append(downloadedSize);
        sb.append(", totalSize = ");
        sb.append(totalSize);
        Logger.debug("DownloadActivity", sb.toString());
        // When neither task is current, only the log line above runs.
        if (DownloadActivity.videoTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.videoTask)) {
            // A second stop while the state is already 2 only logs, so updateState is not called
            // again.
            if (this.activity.videoState != 2) {
                this.activity.videoState = 2;
                ProgressButton button = this.activity.videoButton;
                if (button != null) {
                    button.updateState(this.activity.videoState);
                }
            } else {
                Logger.debug("DownloadActivity", "onStop，重复回调return");
            }
        } else if (DownloadActivity.audioTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.audioTask)) {
            if (this.activity.audioState != 2) {
                this.activity.audioState = 2;
                ProgressButton button = this.activity.audioButton;
                if (button != null) {
                    button.updateState(this.activity.audioState);
                }
            } else {
                Logger.debug("DownloadActivity", "onStop，重复回调return");
            }
        }
        return Unit.INSTANCE;
    }

    public DownloadStopHandler(DownloadActivity activity) {
        super(2);
        this.activity = activity;
    }
}
