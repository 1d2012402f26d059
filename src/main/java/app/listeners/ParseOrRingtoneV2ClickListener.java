/*
 * Serves two buttons of a DownloadV2Activity. Action 0 restarts parsing of the same link in
 * ParsingV2Activity. Any other action sets the downloaded audio as the ringtone, or offers to
 * download it through RingtoneDownloadCallback.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.common.ResourceStrings;
import app.files.FileChecks;
import app.media.MediaUtils;
import app.dialog.ConfirmDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;

public final class ParseOrRingtoneV2ClickListener implements View.OnClickListener {
	public final int action;
	public final DownloadV2Activity activity;

	public ParseOrRingtoneV2ClickListener(DownloadV2Activity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				DownloadV2Activity activity = this.activity;
				TaskInfo taskInfo = DownloadV2Activity.parseInfo;
				String ttLink = taskInfo.getTtLink();
				Intent intent = new Intent(activity, ParsingV2Activity.class);
				// FLAG_ACTIVITY_NEW_TASK starts the parsing screen as a new task. This activity is
				// then finished after starting it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The link and the try-download flag go through static setters before
				// startActivity, so the new screen can read them when it starts.
				ParsingV2Activity.setPasteUrl(ttLink);
				ParsingV2Activity.setTryDownload(true);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			default: {
				DownloadV2Activity activity = this.activity;
				// The ringtone needs an audio task with status 2 whose file exists. Every other
				// case shows the same confirm dialog.
				if (DownloadV2Activity.audioTask != null && DownloadV2Activity.audioTask.getStatus() == 2) {
					TaskInfo audioTask = DownloadV2Activity.audioTask;
					if (FileChecks.exists(audioTask.getAbsolutePath())) {
						String absolutePath = audioTask.getAbsolutePath();
						StringBuilder sb = new StringBuilder();
						sb.append(ResourceStrings.getString(2131755063));
						sb.append('-');
						// The title is the resource prefix, a dash, then the music title: "P" and
						// "Song" give "P-Song". A null title is appended by StringBuilder as
						// "null".
						sb.append(audioTask.getMusicTitle());
						MediaUtils.setRingtone(activity, absolutePath, sb.toString());
					} else {
						ConfirmDialog dialog = new ConfirmDialog(activity, ResourceStrings.getString(2131755149), ResourceStrings.getString(2131755174), 3, new RingtoneDownloadCallback(activity));
						dialog.show();
					}
				} else {
					ConfirmDialog dialog = new ConfirmDialog(activity, ResourceStrings.getString(2131755149), ResourceStrings.getString(2131755174), 3, new RingtoneDownloadCallback(activity));
					dialog.show();
				}
				break;
			}
		}
	}
}
