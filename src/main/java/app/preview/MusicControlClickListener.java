/*
 * Handles two buttons on the music preview, picked by kind. Kind 0 rewinds playback by 5000
 * milliseconds, clamped at the start; any other value shares the downloaded audio file through the
 * system share sheet.
 */
package app.preview;

import android.view.View;

import app.util.SystemShareUtils;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * 音乐预览页的点击事件：后退5秒或分享音频。
 */
public final class MusicControlClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicPreViewActivity activity;

    public MusicControlClickListener(MusicPreViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MusicPreViewActivity activity = this.activity;
                int currentPosition;
                // If reading the position throws, the rewind falls back to position 0 instead of
                // failing the click.
                try {
                    currentPosition = activity.mMediaPlayer.getCurrentPosition();
                } catch (Throwable e) {
                    e.printStackTrace();
                    currentPosition = 0;
                }

                // For example, at 12000 the seek goes to 7000, while at 3200 the result of -1800
                // is clamped to 0.
                currentPosition = currentPosition - 5000;
                if (currentPosition < 0) {
                    currentPosition = 0;
                }

                activity.seekTo(currentPosition);
                return;
            }
            default: {
                MusicPreViewActivity activity = this.activity;
                // The path comes from MusicPreViewActivity's static taskInfo, not from this
                // activity instance.
                SystemShareUtils.shareAudio(activity, MusicPreViewActivity.taskInfo.getAbsolutePath());
                return;
            }
        }
    }
}
