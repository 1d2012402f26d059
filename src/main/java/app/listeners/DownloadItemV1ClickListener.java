/*
 * Handles three item buttons on the V1 download screen, branching on the action fixed at
 * construction. State comes from the static sourceTask, videoTask and audioTask of
 * DownloadActivity and from the activity's own videoItems and audioState. Any action above 2
 * behaves as 2. The wallpaper branch asks before downloading, through a ConfirmDialog whose
 * WallpaperDownloadListener handles the confirm. The audio branch enqueues its download directly.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.UserInfo;

import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.dialog.ConfirmDialog;
import app.files.FileChecks;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoLiveWallpaper;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * V1 download screen (DownloadActivity): 0 opens the author's page with the videos read from the
 * profile page; 1 sets the saved video as live wallpaper, else offers to download it; 2 (the audio
 * button) plays the saved music, else downloads it.
 */
public final class DownloadItemV1ClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadActivity activity;

    public DownloadItemV1ClickListener(DownloadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // An empty video list stops here with a toast, so the user page never opens
                // without videos.
                if (activity.videoItems.isEmpty()) {
                    ToastUtils.makeText(activity, ResourceStrings.getString(R.string.data_is_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskInfo source = DownloadActivity.sourceTask;
                // The profile fields come from the static source task. The last two arguments each
                // read the current time in milliseconds at the click.
                UserInfo userInfo = new UserInfo(source.getUserId(), source.getUserUniqueId(), source.getAvatarUrl(),
                        source.getNickName(), source.getPersonalPageUrl(), System.currentTimeMillis(),
                        System.currentTimeMillis());
                activity.startActivity(UserDetailActivity.createIntent(activity, activity.videoItems, userInfo));
                break;
            }
            case 1: {
                TaskInfo videoTask = DownloadActivity.videoTask;
                // This uses the same three-part check as the share action, so the wallpaper is set
                // only from a file that exists on disk.
                if (videoTask != null && videoTask.getStatus() == 2 && FileChecks.exists(videoTask.getAbsolutePath())) {
                    new VideoLiveWallpaper().setVideoWallpaper(activity, videoTask.getAbsolutePath());
                } else {
                    new ConfirmDialog(activity, ResourceStrings.getString(R.string.download_text),
                            ResourceStrings.getString(R.string.first_download_video_tips), 3,
                            new WallpaperDownloadListener(activity)).show();
                }
                break;
            }
            default: {
                // Audio state 3 previews the audio, and with no audio task the click does nothing.
                // Any other state enqueues the audio download.
                if (activity.audioState == 3) {
                    TaskInfo audioTask = DownloadActivity.audioTask;
                    if (audioTask != null) {
                        // MusicPreViewActivity reads the task from this static field, so it must
                        // be set before the launch.
                        MusicPreViewActivity.taskInfo = audioTask;
                        activity.getIntentLauncher().launch(new Intent(activity, MusicPreViewActivity.class));
                    }
                } else {
                    activity.enqueueAudioDownload();
                }
                break;
            }
        }
    }
}
