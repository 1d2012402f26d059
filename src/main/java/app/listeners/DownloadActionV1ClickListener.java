/*
 * Routes the two buttons of the V1 download screen by the action value fixed at construction. Both
 * branches read task state from static fields on DownloadActivity. The result therefore depends on
 * the tasks that screen last stored there, not on this listener's own fields. Any action other
 * than 0 takes the video path.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.common.ResourceStrings;
import app.dialog.ConfirmDialog;
import app.files.FileChecks;
import app.util.SystemShareUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity;

/**
 * V1 download screen (DownloadActivity): 0 shares the link once the video is saved, else offers to
 * download it; 1 (the video button) previews the saved video, else downloads it.
 */
public final class DownloadActionV1ClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadActivity activity;

    public DownloadActionV1ClickListener(DownloadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TaskInfo videoTask = DownloadActivity.videoTask;
        if (action == 0) {
            // Sharing needs all three checks: a video task, status 2 and a file still on disk. A
            // deleted file falls through to the download dialog even when the status is 2.
            if (videoTask != null && videoTask.getStatus() == 2 && FileChecks.exists(videoTask.getAbsolutePath())) {
                String text = ResourceStrings.getString(R.string.share_prefix) + DownloadActivity.sourceTask.getTtLink();
                SystemShareUtils.shareText(activity, text, text, text, "");
            } else {
                new ConfirmDialog(activity, ResourceStrings.getString(R.string.download_text),
                        ResourceStrings.getString(R.string.first_download_video_tips), 3,
                        new StartDownloadListener(activity)).show();
            }
        } else if (activity.videoState == 3) {
            if (videoTask != null) {
                // The preview screen reads the file URI from its static field, so the field is set
                // before the launch.
                VideoPreViewActivity.videoUri = Uri.parse(videoTask.getAbsolutePath());
                activity.getIntentLauncher().launch(new Intent(activity, VideoPreViewActivity.class));
            }
        } else {
            activity.enqueueVideoDownload();
        }
    }
}
