/*
 * Reacts to MediaPlayer finishing preparation for one of two preview screens, chosen by kind. Kind
 * 0 treats the target as the music preview: it sizes the seek bar to the track, shows the current
 * position and total time, then starts playback. Any other kind treats it as the video preview: it
 * hides the loading indicator and attaches the media controller to the video view.
 */
package app.preview;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import logging.Logger;

import app.media.MediaUtils;
import app.listeners.BaseMenuActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity;

/**
 * 监听音频或视频媒体准备完毕的事件。
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Only 0 selects the music branch; every other value selects the video branch. The activity
     * passed to the constructor must be the matching subclass, or the cast in onPrepared throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MediaPreparedListener(BaseMenuActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (this.kind) {
            case 0: {
                MusicPreViewActivity activity = (MusicPreViewActivity) this.target;
                int duration = player.getDuration();
                int position = player.getCurrentPosition();
                SeekBar seekBar = activity.seekBar;
                if (seekBar != null) {
                    // The max is set before the progress because SeekBar clamps progress to its
                    // current max. With the default max of 100, a position of 15000 would
                    // otherwise show as 100.
                    seekBar.setMax(duration);
                }

                seekBar = activity.seekBar;
                if (seekBar != null) {
                    seekBar.setProgress(position);
                }

                TextView timeView = activity.positionView;
                if (timeView != null) {
                    timeView.setText(MediaUtils.formatTime(position));
                }

                timeView = activity.durationView;
                if (timeView != null) {
                    timeView.setText(MediaUtils.formatTime(duration));
                }

                // Playback starts only after the bar and both labels reflect the prepared track.
                activity.play();
                return;
            }
            default: {
                VideoPreViewActivity activity = (VideoPreViewActivity) this.target;
                Logger.i("VideoPreViewActivity", "onPrepared() called;");
                CircularProgressIndicator indicator = (CircularProgressIndicator) activity.loadingIndicator.getValue();
                indicator.setVisibility(View.GONE);
                // The controller is first anchored to the video view and given it as its player,
                // and only then set on the view; VideoPreparedListener uses the same order.
                activity.getVideoController().setAnchorView(activity.getVideoView());
                activity.getVideoController().setMediaPlayer(activity.getVideoView());
                activity.getVideoView().setMediaController(activity.getVideoController());
                return;
            }
        }
    }
}
