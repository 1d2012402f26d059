package app.listeners;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.dialog.ConfirmDialog;
import app.widget.LoadingDialog;
import audio.AudioExtractor;
import app.callback.BaseClickListener;
import app.util.CommonUtils;
import app.common.ResourceStrings;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.media.MediaUtils;
import app.util.DeviceUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;

/**
 * If the video download has finished, extracts its audio to an .mp3. Otherwise offers to download
 * the video first.
 */
public final class SaveAudioV1ClickListener extends BaseClickListener {
    public final DownloadActivity activity;

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        TaskInfo taskInfo = DownloadActivity.videoTask;
        // The task must exist, have status 2 and pass the file check. If not, the confirm dialog's
        // confirm action enqueues the video download.
        if (taskInfo == null || taskInfo.getStatus() != 2 || !app.files.FileChecks.exists(DownloadActivity.videoTask)) {
            DownloadActivity downloadActivity = this.activity;
            String title = ResourceStrings.getString(2131755149);
            String message = ResourceStrings.getString(2131755175);
            new ConfirmDialog(downloadActivity, title, message, 3, new SaveAudioDownloadListener(downloadActivity)).show();
            return;
        }
        // Extract the audio track of the downloaded video into the music folder.
        DownloadActivity downloadActivity = this.activity;
        String message = ResourceStrings.getString(2131755197);
        CommonUtils.throwNpeMustNotBeNull(message, "getString(R.string.handing_not_exit)");
        LoadingDialog progressDialog = new LoadingDialog(downloadActivity, message, false);
        // The interceptor holds the dialog open on back press while extraction runs.
        progressDialog.onBackAction = new ExitConfirmAction(progressDialog, 0);
        progressDialog.show();
        String timestampedName = MediaUtils.timestampedName(ResourceStrings.getString(2131755063) + '-');
        String fileName = timestampedName + ".mp3";
        ObjectRef outputPathRef = new ObjectRef();
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(DeviceUtils.getMusicDownloadDir().getAbsolutePath());
        pathBuilder.append("/");
        pathBuilder.append(fileName);
        outputPathRef.element = pathBuilder.toString();
        String outputPathName = (String) outputPathRef.element;
        // Swaps the path for one that does not clash with an existing file. The ref is passed to
        // SaveAudioV1ResultListener so it sees this final path.
        String uniqueFilePath = MediaUtils.getUniqueFilePath(outputPathName);
        CommonUtils.throwNpeMustNotBeNull(uniqueFilePath, "getCopyPathName(outputPathName)");
        outputPathRef.element = uniqueFilePath;
        String outputPath = (String) outputPathRef.element;
        TaskInfo videoTask = DownloadActivity.videoTask;
        // videoTask is a static field checked earlier, but it is read again here, so this guards
        // the second read.
        CommonUtils.throwIfNull(videoTask);
        AudioExtractor.extract(videoTask.getAbsolutePath(), outputPath, new SaveAudioV1ResultListener(downloadActivity, progressDialog, outputPathRef));
    }

    public SaveAudioV1ClickListener(DownloadActivity activity) {
        this.activity = activity;
    }
}
