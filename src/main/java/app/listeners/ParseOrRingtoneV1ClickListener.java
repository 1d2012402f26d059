/*
 * Chooses between parsing the link again and setting a ringtone, by the action fixed at
 * construction. Any action other than 0 takes the ringtone path. Both paths read static task
 * fields on DownloadActivity.
 */
package app.listeners;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.common.ResourceStrings;
import app.dialog.ConfirmDialog;
import app.files.FileChecks;
import app.media.MediaUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * V1 download screen (DownloadActivity): 0 parses the link again (ParsingActivity replaces this
 * screen); 1 sets the saved music as ringtone, else offers to download it.
 */
public final class ParseOrRingtoneV1ClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadActivity activity;

    public ParseOrRingtoneV1ClickListener(DownloadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            activity.startActivity(ParsingActivity.navigator.createIntent(activity,
                    DownloadActivity.sourceTask.getTtLink(), true));
            // finish() right after startActivity removes this screen, so leaving the parse screen
            // does not return to the old result.
            activity.finish();
            return;
        }
        TaskInfo audioTask = DownloadActivity.audioTask;
        // The ringtone is set only from an audio task in status 2 whose file exists. Otherwise the
        // dialog's RingtoneDownloadListener handles the confirm.
        if (audioTask != null && audioTask.getStatus() == 2 && FileChecks.exists(audioTask.getAbsolutePath())) {
            MediaUtils.setRingtone(activity, audioTask.getAbsolutePath(),
                    ResourceStrings.getString(R.string.app_name) + '-' + audioTask.getMusicTitle());
        } else {
            new ConfirmDialog(activity, ResourceStrings.getString(R.string.download_text),
                    ResourceStrings.getString(R.string.first_download_music_tips), 3,
                    new RingtoneDownloadListener(activity)).show();
        }
    }
}
