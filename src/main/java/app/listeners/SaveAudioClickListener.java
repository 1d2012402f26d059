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

public final class SaveAudioClickListener extends BaseClickListener {
	public final DownloadV2Activity activity;

	@Override
	public void onViewClick(View v) {
		// Audio extraction needs a video task in status 2 that also passes the m_2.f check.
		// Otherwise the dialog offers to download the video.
		if (DownloadV2Activity.videoTask != null && DownloadV2Activity.videoTask.getStatus() == 2 && app.files.FileChecks.exists(DownloadV2Activity.videoTask)) {
			DownloadV2Activity activity = this.activity;
			String hintStr = ResourceStrings.getString(2131755197);
			LoadingDialog dialogHelper = new LoadingDialog(activity, hintStr, false);
			// A back press during extraction goes to ExitConfirmAction on this dialog.
			dialogHelper.onBackAction = new ExitConfirmAction(dialogHelper, 1);
			dialogHelper.show();

			StringBuilder nameStr = new StringBuilder();
			nameStr.append(ResourceStrings.getString(2131755063));
			nameStr.append('-');
			// The name is a resource prefix, a dash, a timestamp from MediaUtils, then ".mp3".
			String targetFileName = MediaUtils.timestampedName(nameStr.toString()) + ".mp3";

			kotlin.jvm.internal.Ref.ObjectRef back2 = new kotlin.jvm.internal.Ref.ObjectRef<>();
			String fileName = DeviceUtils.getMusicDownloadDir().getAbsolutePath() + "/" + targetFileName;
			back2.element = fileName;
			// The holder's path is replaced by the copy-path name. That final path is where
			// extraction writes and what the result listener receives.
			String copyFileName = MediaUtils.getUniqueFilePath((String) back2.element);
			back2.element = copyFileName;
			TaskInfo videoTask = DownloadV2Activity.videoTask;
			AudioExtractor.extract(videoTask.getAbsolutePath(), (String) back2.element, new DownloadResultListener(activity, dialogHelper, back2));
		} else {
			DownloadV2Activity activity = this.activity;
			String title = ResourceStrings.getString(2131755149);
			String content = ResourceStrings.getString(2131755175);
			DownloadV2Activity activity2 = this.activity;
			ActivityBackCallback backToActivityCallback = new ActivityBackCallback(activity2);
			ConfirmDialog dialog = new ConfirmDialog(activity, title, content, 3, backToActivityCallback);
			dialog.show();
		}
	}

	public SaveAudioClickListener(DownloadV2Activity activity) {
		super();
		this.activity = activity;
	}
}
