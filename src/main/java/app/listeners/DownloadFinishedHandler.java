/*
 * Records a finished download on DownloadActivity by matching the reported file against the video
 * task first, then the audio task. A match needs an equal file path and a file name that contains
 * the task's file name, compared case-sensitively. For example, a task name "abc" matches
 * "abc.mp4" but not "ABC.mp4". The first match sets that task's state to 3, updates its button,
 * calls updateDownloadButton and reports success; a task already at 3 only logs. Unlike the error
 * and progress handlers, matching goes by file path and not by TaskRepository's current task.
 */
package app.listeners;

import com.dream.era.tools.download.database.TaskInfo;

import app.util.CommonUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import logging.Logger;
import kotlin.Unit;
import analytics.EventTracker;
import kotlin.text.StringsKt;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton;

public final class DownloadFinishedHandler extends Lambda implements Function2 {
    public final DownloadActivity activity;

    @Override
    public Object invoke(Object filePathArg, Object fileNameArg) {
        String filePath = (String) filePathArg;
        String fileName = (String) fileNameArg;
        CommonUtils.checkParameterNotNull(filePath, "filePath");
        CommonUtils.checkParameterNotNull(fileName, "fileName");
        StringBuilder sb = new StringBuilder();
        sb.append("onFinished() filePath = ");
        sb.append(filePath);
        sb.append(", fileName = ");
        sb.append(fileName);
        Logger.debug("DownloadActivity", sb.toString());
        String url = null;
        // If the path matches the video task but the name does not, control falls through to the
        // audio check below.
        if (DownloadActivity.videoTask != null && CommonUtils.equalsNullSafe(filePath, DownloadActivity.videoTask.getFilePath())) {
            TaskInfo finishedVideo = DownloadActivity.videoTask;
            CommonUtils.throwIfNull(finishedVideo);
            if (StringsKt.contains(fileName, finishedVideo.getFileName(), false)) {
                // Once a task is at 3, DownloadProgressHandler ignores its later progress, because
                // it accepts only 0, 1 or 2.
                if (this.activity.videoState != 3) {
                    this.activity.videoState = 3;
                    ProgressButton button = this.activity.videoButton;
                    if (button != null) {
                        button.updateState(this.activity.videoState);
                    }
                    // The video branch passes false and the audio branch below passes true.
                    this.activity.updateDownloadButton(false);
                    EventTracker reporter = EventTracker.INSTANCE;
                    TaskInfo task = DownloadActivity.videoTask;
                    String ttLink = task != null ? task.getTtLink() : null;
                    if (task != null) {
                        url = task.getMusicUrl();
                    }
                    reporter.reportSuccess(ttLink, "activity", "page", url, "video");
                } else {
                    Logger.debug("DownloadActivity", "下载完成回调，重复回调return");
                }
                // Returns whether or not the state changed, so a matched video file never reaches
                // the audio check.
                return Unit.INSTANCE;
            }
        }
        if (!(DownloadActivity.audioTask == null || !CommonUtils.equalsNullSafe(filePath, DownloadActivity.audioTask.getFilePath()))) {
            TaskInfo finishedAudio = DownloadActivity.audioTask;
            CommonUtils.throwIfNull(finishedAudio);
            if (StringsKt.contains(fileName, finishedAudio.getFileName(), false)) {
                if (this.activity.audioState != 3) {
                    this.activity.audioState = 3;
                    ProgressButton button = this.activity.audioButton;
                    if (button != null) {
                        button.updateState(this.activity.audioState);
                    }
                    this.activity.updateDownloadButton(true);
                    EventTracker reporter = EventTracker.INSTANCE;
                    TaskInfo task = DownloadActivity.audioTask;
                    String ttLink = task != null ? task.getTtLink() : null;
                    if (task != null) {
                        url = task.getMusicUrl();
                    }
                    reporter.reportSuccess(ttLink, "activity", "page", url, "audio");
                } else {
                    Logger.debug("DownloadActivity", "下载完成回调，重复回调return");
                }
            }
        }
        return Unit.INSTANCE;
    }

    public DownloadFinishedHandler(DownloadActivity activity) {
        super(2);
        this.activity = activity;
    }
}
