/*
 * Video surface that owns one MediaPlayer, attaches it to the surface once the surface exists, and
 * reports progress to a PlayingListener on each TimerTaskManager tick. The player is created in
 * the constructor and only gets a display in surfaceCreated. VideoPreparedListener reads and
 * writes this view's public size, timer and playing fields when preparation ends. The listener
 * passed to setOnVideoPlayingListener must be an XBProgressListener, because completion and tick
 * handling both cast it to that type.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.preview.XBProgressListener;

import app.util.TimerTaskManager;

import java.util.Objects;

import logging.Logger;

public class XBSurfaceView extends SurfaceView implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, TimerTaskManager.Tick {

    public String videoUrl;   //播放的链接

    public PlayingListener playingListener;   //播放监听回调
    public boolean playing;             //是否正在播放
    public SurfaceHolder surfaceHolder;       //SurfaceHolder
    public MediaPlayer mediaPlayer;            //播放器

    public float videoHeight;
    public float videoWidth;

    public float viewWidth;
    public float viewHeight;

    public TimerTaskManager progressTimer;

    /**
     * Last requested speed. It is kept even on devices below API 23, where it is never applied to
     * the player.
     */
    public float playSpeed = 1;

    public interface PlayingListener {
        void onProgress(int duration, int position);

    }

    public XBSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mediaPlayer = new MediaPlayer();

        surfaceHolder = this.getHolder(); //获得句柄
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The context must be an Activity, or this cast throws when the view is inflated.
        Activity activity = (Activity) context;
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        surfaceHolder.addCallback(this);

        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        // The timer is built with 1000L and this view as its Tick, so onTick polls the player.
        // surfaceDestroyed and onError stop it.
        progressTimer = new TimerTaskManager(1000L, this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        progressTimer.stopTimerTask();
    }


    @Override
    public void onCompletion(MediaPlayer player) {
        playing = false;
        XBProgressListener listener = (XBProgressListener) playingListener;
        // With no listener set, this throws before the play button is updated.
        Objects.requireNonNull(listener);
        Logger.debug("XBSurfaceActivity", "onPlayOver() 播放结束");
        listener.activity.playButton.setSelected(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressTimer.stopTimerTask();
        playing = false;
        // Returning false makes MediaPlayer call onCompletion as well, which clears the play
        // button.
        return false;
    }

    @Override
    public void onTick() {
        // Duration and position come straight from the player. Any exception, such as one from
        // calling them in a state that does not allow it, is logged and that tick is skipped.
        if (playingListener != null && mediaPlayer != null) {
            try {
                int length = mediaPlayer.getDuration();
                int position = mediaPlayer.getCurrentPosition();
                ((XBProgressListener)playingListener).onProgress(length,position);
            }catch (Throwable e){
                Logger.error("XBSurfaceView", e.getLocalizedMessage(),e);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mp.getVideoWidth();
        mp.getVideoHeight();
        if (playingListener != null) {
            Objects.requireNonNull(playingListener);
        }
    }


    public void setOnVideoPlayingListener(PlayingListener listener) {
        this.playingListener = listener;
    }

    public void setUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void togglePlayback() {
        // If the player throws, for example before it is prepared, the stack trace is printed and
        // playing keeps its old value.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playing = false;
            } else {
                mediaPlayer.start();
                playing = true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float speed) {
        // Zero, negative and unchanged speeds are ignored.
        if (speed <= 0) {
            return;
        }
        if (this.playSpeed != speed) {
            this.playSpeed = speed;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playSpeed));
                    } else {
                        // Setting a non-zero speed on a paused player also starts it, so it is
                        // paused again to keep it paused.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playSpeed));
                        mediaPlayer.pause();
                    }
                } catch (Throwable e) {
                    Logger.warn("XBSurfaceView", e.getLocalizedMessage(),e);
                }
            }
        }
    }

}
