/*
 * Once the link preview's media is prepared, wires up the video controller. It anchors the
 * controller to the video view, lets the view act as the controller's media player, then sets the
 * controller on the view. Because this waits for onPrepared, the controller is attached only after
 * preparation finishes.
 */
package app.preview;

import android.media.MediaPlayer;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewTTLinkActivity;

/**
 * 监听资源媒体数据准备完毕的事件。
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPreViewTTLinkActivity activity;

    public VideoPreparedListener(VideoPreViewTTLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        activity.getVideoController().setAnchorView(activity.getVideoView());
        activity.getVideoController().setMediaPlayer(activity.getVideoView());
        activity.getVideoView().setMediaController(activity.getVideoController());
    }
}
