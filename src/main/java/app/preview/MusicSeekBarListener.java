/*
 * Ties the music preview's seek bar to the player. Every progress change refreshes the
 * elapsed-time label, while the actual seek happens only once, when the user releases the thumb.
 */
package app.preview;

import android.widget.SeekBar;
import android.widget.TextView;

import logging.Logger;

import app.media.MediaUtils;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * 音乐播放所需的SeekBar监听拖动状态。
 */
public final class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicPreViewActivity activity;

    public MusicSeekBarListener(MusicPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This fires for programmatic progress updates as well as drags, so the label follows both
        // playback and dragging.
        TextView timeView = this.activity.positionView;
        if (timeView != null) {
            timeView.setText(MediaUtils.formatTime(seekBar.getProgress()));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        String content = "onStartTrackingTouch() called;" + " 开始触发拖动 position = " + seekBar.getProgress();
        Logger.i("MusicPreViewActivity", content);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking only on release avoids repositioning the player at every intermediate drag
        // value.
        this.activity.seekTo(seekBar.getProgress());
    }
}
