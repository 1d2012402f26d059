/*
 * Handles two buttons of a DownloadV2Activity, chosen by the action code. Action 0 shares text
 * made of a resource string followed by the parsed link. It does this only when the static
 * videoTask has status 2 and its file exists; otherwise a ConfirmDialog asks first, and its
 * confirm calls downloadVideo. Any other action opens VideoPreViewActivity when videoState is 3,
 * and otherwise starts downloadVideo.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.dream.era.tools.download.database.TaskInfo;

import app.common.ResourceStrings;
import app.files.FileChecks;
import app.util.SystemShareUtils;
import app.dialog.ConfirmDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity;

public final class DownloadActionV2ClickListener implements View.OnClickListener {
	/**
	 * Only 0 is matched explicitly, so every other value takes the preview-or-download branch.
	 */
	public final int action;
	public final DownloadV2Activity activity;

	public DownloadActionV2ClickListener(DownloadV2Activity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				DownloadV2Activity activity = this.activity;
				// A null task and a status other than 2 both lead to the download dialog. A task
				// with status 2 whose file is missing leads to the same dialog further down.
				if (DownloadV2Activity.videoTask == null || DownloadV2Activity.videoTask.getStatus() != 2) {
					ConfirmDialog dialog = new ConfirmDialog(activity, ResourceStrings.getString(2131755149), ResourceStrings.getString(2131755175), 3, new DownloadDialogCallback(activity));
					dialog.show();
				} else {
					TaskInfo taskInfo = DownloadV2Activity.videoTask;
					if (FileChecks.exists(taskInfo.getAbsolutePath())) {
						StringBuilder sb = new StringBuilder();
						sb.append(ResourceStrings.getString(2131755409));
						TaskInfo parseInfo = DownloadV2Activity.parseInfo;
						sb.append(parseInfo.getTtLink());
						String text = sb.toString();
						// The same composed text is passed for three arguments, with an empty
						// string as the last one.
						SystemShareUtils.shareText(activity, text, text, text, "");
					} else {
						ConfirmDialog dialog = new ConfirmDialog(activity, ResourceStrings.getString(2131755149), ResourceStrings.getString(2131755175), 3, new DownloadDialogCallback(activity));
						dialog.show();
					}
				}
				break;
			}
			default: {
				DownloadV2Activity activity = this.activity;
				// If videoState is 3 but there is no task or no path, the click does nothing.
				if (activity.videoState == 3) {
					TaskInfo videoTask = DownloadV2Activity.videoTask;
					if (videoTask != null) {
						String absolutePath = videoTask.getAbsolutePath();
						if (absolutePath != null) {
							ActivityResultLauncher<Intent> previewLauncher = activity.previewLauncher;
							Uri uri = Uri.parse(absolutePath);
							Intent intent = new Intent(activity, VideoPreViewActivity.class);
							// The URI is handed over through a static field rather than intent
							// extras, so it has to be set before launch.
							VideoPreViewActivity.videoUri = uri;
							previewLauncher.launch(intent, null);
							break;
						} else {
							break;
						}
					} else {
						break;
					}
				} else {
					activity.downloadVideo();
				}
				break;
			}
		}
	}
}
