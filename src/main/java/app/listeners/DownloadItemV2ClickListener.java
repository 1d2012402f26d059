/*
 * Handles three item buttons of a DownloadV2Activity, chosen by the action code. Action 0 opens
 * the user detail screen with the already loaded video list. Action 1 sets the downloaded video as
 * a live wallpaper, or offers to download it through WallpaperDownloadCallback. Any other action
 * opens MusicPreViewActivity when audioState is 3, and otherwise calls downloadAudio.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.UserInfo;

import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.files.FileChecks;
import app.dialog.ConfirmDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoLiveWallpaper;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

public final class DownloadItemV2ClickListener implements View.OnClickListener {
	public final int action;
	public final DownloadV2Activity activity;

	public DownloadItemV2ClickListener(DownloadV2Activity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				DownloadV2Activity activity = this.activity;
				// With no loaded user videos, only a short toast is shown and nothing is opened.
				if (activity.userVideos.isEmpty()) {
					ToastUtils.makeText(activity, ResourceStrings.getString(2131755126), Toast.LENGTH_SHORT).show();
				} else {
					TaskInfo parseInfo = DownloadV2Activity.parseInfo;
					String userId = parseInfo.getUserId();
					String userUniqueId = parseInfo != null ? parseInfo.getUserUniqueId() : null;
					String avatarUrl = parseInfo != null ? parseInfo.getAvatarUrl() : null;
					String nickName = parseInfo != null ? parseInfo.getNickName() : null;
					String personalPageUrl = parseInfo != null ? parseInfo.getPersonalPageUrl() : null;
					// Both timestamps come from separate currentTimeMillis calls, so they can
					// differ by a millisecond.
					UserInfo userInfo = new UserInfo(userId, userUniqueId, avatarUrl, nickName, personalPageUrl, System.currentTimeMillis(), System.currentTimeMillis());
					// The activity's videoListLoader and userVideos are passed on, so the detail
					// screen starts from the same list and loader.
					activity.startActivity(UserDetailV2Activity.createIntent(activity, activity.videoListLoader, activity.userVideos, userInfo));
				}
				break;
			}
			case 1: {
				DownloadV2Activity activity = this.activity;
				// The wallpaper is set only for a task with status 2 whose file exists. A null
				// task, any other status or a missing file all lead to the download dialog.
				if (DownloadV2Activity.videoTask == null || DownloadV2Activity.videoTask.getStatus() != 2) {
					ConfirmDialog dialog = new ConfirmDialog(activity, ResourceStrings.getString(2131755149), ResourceStrings.getString(2131755175), 3, new WallpaperDownloadCallback(activity));
					dialog.show();
				} else {
					TaskInfo videoTask = DownloadV2Activity.videoTask;
					if (FileChecks.exists(videoTask.getAbsolutePath())) {
						VideoLiveWallpaper videoLiveWallpaper = new VideoLiveWallpaper();
						videoLiveWallpaper.setVideoWallpaper(activity, videoTask.getAbsolutePath());
					} else {
						ConfirmDialog dialog = new ConfirmDialog(activity, ResourceStrings.getString(2131755149), ResourceStrings.getString(2131755175), 3, new WallpaperDownloadCallback(activity));
						dialog.show();
					}
				}
				break;
			}
			default: {
				DownloadV2Activity activity = this.activity;
				// If audioState is 3 but there is no audio task or no path, the click does
				// nothing.
				if (activity.audioState == 3) {
					TaskInfo audioTask = DownloadV2Activity.audioTask;
					if (audioTask == null) {
					} else {
						String absolutePath = audioTask.getAbsolutePath();
						if (absolutePath == null) {
						} else {
							ActivityResultLauncher<Intent> previewLauncher = activity.previewLauncher;
							Intent intent = new Intent(activity, MusicPreViewActivity.class);
							// The task goes to the preview screen through a static field, which
							// must be set before launch.
							MusicPreViewActivity.taskInfo = audioTask;
							previewLauncher.launch(intent, null);
						}
					}
				} else {
					activity.downloadAudio();
				}
				break;
			}
		}
	}
}
