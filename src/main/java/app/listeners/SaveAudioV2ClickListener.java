/*
 * Extracts the audio track of the downloaded video into an .mp3 file in the music download folder.
 * While it runs, a LoadingDialog is shown whose back action is an ExitConfirmAction.
 * AudioExtractor reports to a SaveAudioV2ResultListener, which gets the activity, the dialog and
 * the output path reference. Without a usable video, the user is offered a download through
 * SaveAudioDownloadCallback.
 */
package app.listeners;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import audio.AudioExtractor;
import app.callback.BaseClickListener;
import app.common.ResourceStrings;
import app.media.MediaUtils;
import app.util.DeviceUtils;
import app.dialog.ConfirmDialog;
import app.widget.LoadingDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;

public final class SaveAudioV2ClickListener extends BaseClickListener {
	public final DownloadV2Activity activity;

	@Override
	public void onViewClick(View v) {
		// Audio extraction needs a video task in status 2 that also passes the FileChecks.exists check.
		// Otherwise the dialog offers to download the video.
		if (DownloadV2Activity.videoTask != null && DownloadV2Activity.videoTask.getStatus() == 2 && app.files.FileChecks.exists(DownloadV2Activity.videoTask)) {
			DownloadV2Activity activity = this.activity;
			String hintStr = ResourceStrings.getString(2131755197);
			LoadingDialog loadingDialog = new LoadingDialog(activity, hintStr, false);
			loadingDialog.onBackAction = new ExitConfirmAction(loadingDialog, 1);
			loadingDialog.show();

			StringBuilder namePrefix = new StringBuilder();
			namePrefix.append(ResourceStrings.getString(2131755063));
			namePrefix.append('-');
			// The file name is timestampedName applied to the resource prefix plus '-', followed
			// by ".mp3".
			String targetFileName = MediaUtils.timestampedName(namePrefix.toString()) + ".mp3";

			// The reference carries the final output path, so the result listener reads the same
			// value that was passed to extract.
			kotlin.jvm.internal.Ref.ObjectRef outputPathRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
			String fileName = DeviceUtils.getMusicDownloadDir().getAbsolutePath() + "/" + targetFileName;
			outputPathRef.element = fileName;
			// The first path is the music folder, a slash and the name, for example "/music" and
			// "N.mp3" give "/music/N.mp3". getUniqueFilePath then supplies the path actually used.
			String copyFileName = MediaUtils.getUniqueFilePath((String) outputPathRef.element);
			outputPathRef.element = copyFileName;
			TaskInfo videoTask = DownloadV2Activity.videoTask;
			AudioExtractor.extract(videoTask.getAbsolutePath(), (String) outputPathRef.element, new SaveAudioV2ResultListener(activity, loadingDialog, outputPathRef));
		} else {
			DownloadV2Activity activity = this.activity;
			String title = ResourceStrings.getString(2131755149);
			String content = ResourceStrings.getString(2131755175);
			SaveAudioDownloadCallback downloadCallback = new SaveAudioDownloadCallback(activity);
			ConfirmDialog dialog = new ConfirmDialog(activity, title, content, 3, downloadCallback);
			dialog.show();
		}
	}

	public SaveAudioV2ClickListener(DownloadV2Activity activity) {
		super();
		this.activity = activity;
	}
}
