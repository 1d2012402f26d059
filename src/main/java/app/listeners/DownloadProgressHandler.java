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

/**
 * Handles download progress. The value is a percentage: for 42 the bar is set to 42 and the text
 * ends with ": 42%".
 */
public final class DownloadProgressHandler extends Lambda implements Function1 {
    public final DownloadActivity activity;

    @Override
    public Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        if (DownloadActivity.videoTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.videoTask)) {
            // Progress is accepted only in states 0, 1 or 2. A finished (3) or failed (400) task
            // ignores late progress callbacks.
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
                StringBuilder sb = new StringBuilder();
                sb.append("onProgressChange() progress = ");
                sb.append(longValue);
                Logger.debug("DownloadActivity", sb.toString());
                ProgressButton button2 = this.activity.videoButton;
                if (button2 != null) {
                    // Narrowing to int keeps the value exactly for percentages from 0 to 100.
                    int i = (int) longValue;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(ResourceStrings.getString(2131755153));
                    sb2.append(": ");
                    sb2.append(longValue);
                    sb2.append('%');
                    button2.setProgress(i, sb2.toString());
                }
            }
        } else if (DownloadActivity.audioTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.audioTask) && (this.activity.audioState == 2 || this.activity.audioState == 0 || this.activity.audioState == 1)) {
            // Same rule as for video: updateState runs only when entering state 1, with the
            // earlier state, and steady progress only moves the bar.
            if (this.activity.audioState != 1) {
                ProgressButton button3 = this.activity.audioButton;
                if (button3 != null) {
                    button3.updateState(this.activity.audioState);
                }
            }
            this.activity.audioState = 1;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("onProgressChange() progress = ");
            sb3.append(longValue);
            Logger.debug("DownloadActivity", sb3.toString());
            ProgressButton button4 = this.activity.audioButton;
            if (button4 != null) {
                int i2 = (int) longValue;
                StringBuilder sb4 = new StringBuilder();
                sb4.append(ResourceStrings.getString(2131755153));
                sb4.append(": ");
                sb4.append(longValue);
                sb4.append('%');
                button4.setProgress(i2, sb4.toString());
            }
        }
        return Unit.INSTANCE;
    }

    public DownloadProgressHandler(DownloadActivity activity) {
        super(1);
        this.activity = activity;
    }
}
