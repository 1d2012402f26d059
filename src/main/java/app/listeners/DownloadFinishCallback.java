/*
 * A two-argument function object, built for a DownloadV2Activity, that handles a finished download
 * given a file path and a file name. It matches the result against the static video task first,
 * then the audio task. A match needs an equal path and a reported name that contains the task's
 * file name. On the first match for a side it sets that side's state to 3, updates its button,
 * tells the activity through onTaskFinished whether it was the audio side, and reports success to
 * EventTracker. Repeats are logged and ignored.
 */
package app.listeners;

import analytics.EventTracker;
import logging.Logger;

import com.dream.era.tools.download.database.TaskInfo;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton;

public final class DownloadFinishCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final DownloadV2Activity activity;

    public DownloadFinishCallback(DownloadV2Activity downloadV2Activity) {
        super(2);
        this.activity = downloadV2Activity;
    }

    @Override
    public Object invoke(Object filePathArg, Object fileNameArg) {
        String filePath = (String) filePathArg;
        String fileName = (String) fileNameArg;
        Logger.log("DownloadV2Activity", "onFinished() filePath = " + filePath + ", fileName = " + fileName);
        TaskInfo videoTask = DownloadV2Activity.videoTask;
        // The path must be equal, but the name only needs to contain the task's file name,
        // case-sensitively. Example: a reported name clip_1.mp4 matches a task name clip_1.
        if (videoTask != null && kotlin.jvm.internal.Intrinsics.areEqual(filePath, videoTask.getFilePath())) {
            if (kotlin.text.StringsKt.contains(fileName, videoTask.getFileName(), false)) {
                // 3 marks the download as finished; repeated callbacks are ignored.
                if (this.activity.videoState == 3) {
                    Logger.log("DownloadV2Activity", "下载完成回调，重复回调return");
                    return kotlin.Unit.INSTANCE;
                }
                DownloadV2Activity downloadV2Activity = this.activity;
                downloadV2Activity.videoState = 3;
                ProgressButton progressButton = downloadV2Activity.videoButton;
                if (progressButton != null) {
                    progressButton.updateState(downloadV2Activity.videoState);
                }
                // false marks the video side. The audio branch passes true.
                this.activity.onTaskFinished(false);
                EventTracker stats = EventTracker.INSTANCE;
                String ttLink = videoTask == null ? null : videoTask.getTtLink();
                stats.reportSuccess(ttLink, "activity", "page", videoTask != null ? videoTask.getVideoRealUrl() : null, "video");
                return kotlin.Unit.INSTANCE;
            }
        }
        // Reached when the video task is absent or did not match, since a video match returns
        // before this line.
        TaskInfo audioTask = DownloadV2Activity.audioTask;
        if (audioTask != null && kotlin.jvm.internal.Intrinsics.areEqual(filePath, audioTask.getFilePath())) {
            if (kotlin.text.StringsKt.contains(fileName, audioTask.getFileName(), false)) {
                // The same duplicate guard as the video branch, written as a negated test.
                if (this.activity.audioState != 3) {
                    DownloadV2Activity downloadV2Activity = this.activity;
                    downloadV2Activity.audioState = 3;
                    ProgressButton progressButton = downloadV2Activity.audioButton;
                    if (progressButton != null) {
                        progressButton.updateState(downloadV2Activity.audioState);
                    }
                    this.activity.onTaskFinished(true);
                    EventTracker stats = EventTracker.INSTANCE;
                    String ttLink = audioTask == null ? null : audioTask.getTtLink();
                    stats.reportSuccess(ttLink, "activity", "page", audioTask != null ? audioTask.getMusicUrl() : null, "audio");
                } else {
                    Logger.log("DownloadV2Activity", "下载完成回调，重复回调return");
                }
            }
        }
        // Unit is returned whether or not any task matched, so a result for an unknown file is
        // ignored without a log entry.
        return kotlin.Unit.INSTANCE;
    }
}
