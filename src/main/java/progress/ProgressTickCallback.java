package progress;

import android.widget.SeekBar;

import app.util.TimerTaskManager;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * Timer ticks joined under one case number. Case 9: the music player's position tick; it runs on
 * the timer's thread and moves the seek bar (whose listener sets the position label) on the main
 * thread.
 */
public final class ProgressTickCallback implements TimerTaskManager.Tick {
    public final Object target;
    public final int kind;

    public ProgressTickCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTick() {
        switch (kind) {
            case 9:
            default: {
                MusicPreViewActivity activity = (MusicPreViewActivity) target;
                activity.mHandler.post(() -> {
                    try {
                        int position = activity.mMediaPlayer.getCurrentPosition();
                        SeekBar seekBar = activity.seekBar;
                        if (seekBar != null) {
                            seekBar.setProgress(position);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }
}
