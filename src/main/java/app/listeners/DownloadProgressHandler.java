/*
 * Turns a progress callback into ProgressButton updates for whichever of the video or audio tasks
 * is TaskRepository's current task. Progress is accepted only while that task's state is 0, 1 or
 * 2. A task the finished or error handler has already moved to 3 or 400 therefore ignores late
 * callbacks. Each accepted callback sets the state to 1, logs the value, and sets the bar and its
 * label.
 */
package app.listeners;

import app.util.CommonUtils;
import app.common.ResourceStrings;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import logging.Logger;
import kotlin.Unit;
import repository.TaskRepository;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton;

public final class DownloadProgressHandler extends Lambda implements Function1 {
    public final DownloadActivity activity;

    @Override
    public Object invoke(Object progressArg) {
        // Any Number is accepted, and its value is read as a long percentage.
        long progress = ((Number) progressArg).longValue();
        // If the video task is current but its state is outside 0 to 2, nothing happens and the
        // audio branch is not tried.
        if (DownloadActivity.videoTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.videoTask)) {
            if (this.activity.videoState == 2 || this.activity.videoState == 0 || this.activity.videoState == 1) {
                // updateState runs only on the first progress after state 0 or 2, with the state
                // as it was before the switch to 1. Later callbacks only move the bar.
                if (this.activity.videoState != 1) {
                    ProgressButton button = this.activity.videoButton;
                    if (button != null) {
                        button.updateState(this.activity.videoState);
                    }
                }
                this.activity.videoState = 1;
                StringBuilder logLine = new StringBuilder();
                logLine.append("onProgressChange() progress = ");
                logLine.append(progress);
                Logger.debug("DownloadActivity", logLine.toString());
                ProgressButton labelButton = this.activity.videoButton;
                if (labelButton != null) {
                    // The bar takes an int while the label prints the long. For progress 42 the
                    // bar gets 42 and the label reads the string resource, then ": 42%".
                    int percent = (int) progress;
                    StringBuilder label = new StringBuilder();
                    label.append(ResourceStrings.getString(2131755153));
                    label.append(": ");
                    label.append(progress);
                    label.append('%');
                    labelButton.setProgress(percent, label.toString());
                }
            }
        } else if (DownloadActivity.audioTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.audioTask) && (this.activity.audioState == 2 || this.activity.audioState == 0 || this.activity.audioState == 1)) {
            // Same rule as for video: updateState runs only when entering state 1, with the
            // earlier state, and steady progress only moves the bar.
            if (this.activity.audioState != 1) {
                ProgressButton button = this.activity.audioButton;
                if (button != null) {
                    button.updateState(this.activity.audioState);
                }
            }
            this.activity.audioState = 1;
            StringBuilder logLine = new StringBuilder();
            logLine.append("onProgressChange() progress = ");
            logLine.append(progress);
            Logger.debug("DownloadActivity", logLine.toString());
            ProgressButton labelButton = this.activity.audioButton;
            if (labelButton != null) {
                // Same split as for video: an int for the bar and the long value in the label
                // text.
                int percent = (int) progress;
                StringBuilder label = new StringBuilder();
                label.append(ResourceStrings.getString(2131755153));
                label.append(": ");
                label.append(progress);
                label.append('%');
                labelButton.setProgress(percent, label.toString());
            }
        }
        return Unit.INSTANCE;
    }

    public DownloadProgressHandler(DownloadActivity activity) {
        super(1);
        this.activity = activity;
    }
}
