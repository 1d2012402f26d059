/*
 * Lets the user seek the XB surface player by dragging. Nothing happens during the drag. On
 * release, the player seeks to the bar's progress, the elapsed-time label is updated and the
 * controls are shown temporarily.
 */
package app.preview;

import android.widget.SeekBar;

import java.util.Objects;

import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.XBSurfaceView;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.XBSurfaceActivity;

/**
 * 拖动进度条切换视频位置的监听
 */
public class XBSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final XBSurfaceActivity activity;

    public XBSeekBarListener(XBSurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        XBSurfaceView videoView = activity.videoView;
        // A missing videoView throws NullPointerException before any seek or label update.
        Objects.requireNonNull(videoView);
        // A failing seekTo is only logged; the label and controls still update to the dragged
        // position.
        try {
            videoView.mediaPlayer.seekTo(progress);
        } catch (Throwable e) {
            Logger.e("XBSurfaceView", e.getLocalizedMessage(), e);
        }
        activity.positionView.setText(XBSurfaceActivity.formatTime(activity, progress));
        activity.showControlsTemporarily();
    }
}
