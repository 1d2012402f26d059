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

    /**
     * The finished file is matched against videoTask by path and then by name. If the path matches
     * but the name does not, it falls through to the audio check. A file that matches neither task
     * changes nothing.
     */
    @Override
    public Object invoke(Object filePathArg, Object fileNameArg) {
        String filePath = (String) filePathArg;
        String fileName = (String) fileNameArg;
        Logger.log("DownloadV2Activity", "onFinished() filePath = " + filePath + ", fileName = " + fileName);
        TaskInfo videoTask = DownloadV2Activity.videoTask;
        if (videoTask != null && kotlin.jvm.internal.Intrinsics.areEqual(filePath, videoTask.getFilePath())) {
            TaskInfo finishedVideo = DownloadV2Activity.videoTask;
            if (kotlin.text.StringsKt.contains(fileName, finishedVideo.getFileName(), false)) {
                // 3 marks the download as finished; repeated callbacks are ignored.
                if (this.activity.videoState == 3) {
                    Logger.log("DownloadV2Activity", "下载完成回调，重复回调return");
                    return kotlin.Unit.INSTANCE;
                }
                DownloadV2Activity downloadV2Activity = this.activity;
                // The state is set before onTaskFinished and the report, so a repeated callback
                // returns at the check above.
                downloadV2Activity.videoState = 3;
                ProgressButton progressButton = downloadV2Activity.videoButton;
                if (progressButton != null) {
                    progressButton.updateState2(downloadV2Activity.videoState);
                }
                // false selects the video side; the audio branch passes true.
                this.activity.onTaskFinished(false);
                EventTracker stats = EventTracker.INSTANCE;
                TaskInfo linkTask = DownloadV2Activity.videoTask;
                String ttLink = linkTask == null ? null : linkTask.getTtLink();
                TaskInfo urlTask = DownloadV2Activity.videoTask;
                stats.reportSuccess(ttLink, "activity", "page", urlTask != null ? urlTask.getVideoRealUrl() : null, "video");
                return kotlin.Unit.INSTANCE;
            }
        }
        TaskInfo audioTask = DownloadV2Activity.audioTask;
        if (audioTask != null && kotlin.jvm.internal.Intrinsics.areEqual(filePath, audioTask.getFilePath())) {
            TaskInfo finishedAudio = DownloadV2Activity.audioTask;
            if (kotlin.text.StringsKt.contains(fileName, finishedAudio.getFileName(), false)) {
                // This uses the same duplicate guard as the video branch, and logs instead of
                // returning early.
                if (this.activity.audioState != 3) {
                    DownloadV2Activity downloadV2Activity = this.activity;
                    downloadV2Activity.audioState = 3;
                    ProgressButton progressButton = downloadV2Activity.audioButton;
                    if (progressButton != null) {
                        progressButton.updateState2(downloadV2Activity.audioState);
                    }
                    this.activity.onTaskFinished(true);
                    EventTracker stats = EventTracker.INSTANCE;
                    TaskInfo linkTask = DownloadV2Activity.audioTask;
                    String ttLink = linkTask == null ? null : linkTask.getTtLink();
                    TaskInfo urlTask = DownloadV2Activity.audioTask;
                    stats.reportSuccess(ttLink, "activity", "page", urlTask != null ? urlTask.getMusicUrl() : null, "audio");
                } else {
                    Logger.log("DownloadV2Activity", "下载完成回调，重复回调return");
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
