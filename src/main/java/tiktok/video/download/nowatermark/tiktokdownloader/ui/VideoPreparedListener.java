/*
 * Runs when a MediaPlayer finishes preparing. It sizes an XBSurfaceView to fit the video, starts
 * playback, and fills the owning screen's duration label, seek bar and play button.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import app.preview.XBProgressListener;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.XBSurfaceActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final XBSurfaceView surfaceView;

    public VideoPreparedListener(XBSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        surfaceView.videoWidth = mediaPlayer.getVideoWidth();
        surfaceView.videoHeight = mediaPlayer.getVideoHeight();
        surfaceView.viewWidth = surfaceView.getWidth();
        surfaceView.viewHeight = surfaceView.getHeight();

        //视频适应屏幕，视频比例不变
        float widthRatio = surfaceView.viewWidth / surfaceView.videoWidth;
        float heightRatio = surfaceView.viewHeight / surfaceView.videoHeight;
        // The smaller ratio makes the whole video fit. A 1920x1080 video in a 1080x1920 view gives
        // ratios 0.5625 and 1.78, so 0.5625 is used, and the view becomes 1080x607 after
        // truncation.
        float ratio = Math.min(widthRatio, heightRatio);
        float newVideoWidth = surfaceView.videoWidth * ratio;
        float newVideoHeight = surfaceView.videoHeight * ratio;
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = (int) newVideoWidth;
        layoutParams.height = (int) newVideoHeight;

        surfaceView.setLayoutParams(layoutParams);

        mediaPlayer.start();

        XBSurfaceView.PlayingListener playingListener = surfaceView.playingListener;
        int duration = mediaPlayer.getDuration();
        // The view's listener must be an XBProgressListener. Anything else, or no listener at all,
        // throws here after playback has already started.
        XBProgressListener listener = (XBProgressListener) playingListener;
        XBSurfaceActivity activity = listener.activity;
        activity.durationView.setText(XBSurfaceActivity.formatTime(activity, duration));
        listener.activity.seekBar.setMax(duration);

        // The timer starts only after start(), so the first progress ticks read a running player.
        surfaceView.progressTimer.startTimerTask();
        surfaceView.playing = true;
        XBProgressListener startListener = (XBProgressListener) surfaceView.playingListener;
        startListener.activity.playButton.setSelected(true);
        startListener.activity.onPlayStart();
    }
}
