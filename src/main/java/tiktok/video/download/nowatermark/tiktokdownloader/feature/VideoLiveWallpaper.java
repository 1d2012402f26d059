/*
 * Plays a video file as a muted, looping live wallpaper. setVideoWallpaper stores the chosen path
 * under "key_video_path" in the shared preferences and opens the system live-wallpaper picker for
 * this service. Each engine reads that same key when its surface is created, so the path has to be
 * stored before the picker starts. An engine owns one MediaPlayer, which exists only between
 * surface creation and destruction, and it pauses or resumes that player as visibility changes.
 * While an engine is alive, a broadcast receiver lets other code switch its sound off or on.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.feature;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;

import prefs.PrefsHolder;

import logging.Logger;

public class VideoLiveWallpaper extends WallpaperService {
    public VideoLiveWallpaper() {
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new VideoLiveWallpaper.LiveWallpaperEngine();
    }

    /**
     * Clearing first drops the current wallpaper. If clearing fails, the error is only printed,
     * and the path is still stored and the picker still opened.
     */
    public void setVideoWallpaper(Context context, String videoPath) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperManager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.debug("VideoLiveWallpaper", "setToWallPaper() videoPath: " + videoPath);
        // When the preferences object is null the path is not saved, so the engine later finds an
        // empty path and plays nothing.
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key_video_path", videoPath);
            editor.apply();
        }

        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoLiveWallpaper.class));
        context.startActivity(intent);
    }

    public class LiveWallpaperEngine extends WallpaperService.Engine {
        public MediaPlayer mediaPlayer;
        public BroadcastReceiver receiver;

        public LiveWallpaperEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Logger.debug("VideoLiveWallpaper", "onCreate() called;");
            // Broadcasts with this action carry an int extra "action", which VolumeReceiver reads
            // to mute or unmute the player.
            IntentFilter filter = new IntentFilter("tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoWallpaper");
            this.receiver = new LiveWallpaperEngine.VolumeReceiver();
            // A failed registration is printed and leaves the engine without volume control. The
            // unregister in onDestroy is wrapped too, since unregistering a receiver that was
            // never registered throws.
            try {
                registerReceiver(this.receiver, filter);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            SharedPreferences preferences = PrefsHolder.getInstance().preferences;
            String videoPath = "";
            if (preferences != null) {
                videoPath = preferences.getString("key_video_path", "");
            }

            Logger.debug("VideoLiveWallpaper", "onSurfaceCreated() called; videoPath: " + videoPath);
            // An empty or missing path leaves mediaPlayer null, and the visibility and volume
            // handlers check for that.
            if (!TextUtils.isEmpty(videoPath)) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setSurface(holder.getSurface());

                try {
                    this.mediaPlayer.setDataSource(videoPath);
                    this.mediaPlayer.setLooping(true);
                    // Volume starts at zero, so the wallpaper stays silent until a broadcast with
                    // action 258 arrives.
                    this.mediaPlayer.setVolume(0.0F, 0.0F);
                    // prepare() blocks until the file is ready. An IOException from any step here
                    // is printed and leaves the player created but not started.
                    this.mediaPlayer.prepare();
                    this.mediaPlayer.start();
                    Logger.debug("VideoLiveWallpaper", "onSurfaceCreated() mediaPlayer准备完成");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Logger.debug("VideoLiveWallpaper", "onSurfaceChanged() called;");
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            Logger.debug("VideoLiveWallpaper", "onSurfaceDestroyed() called;");
            // The player is released here rather than in onDestroy, and a new one is built on the
            // next onSurfaceCreated.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Logger.debug("VideoLiveWallpaper", "onVisibilityChanged() called; visible: " + visible);
            // 没有视频路径或 surface 已销毁时没有播放器
            if (this.mediaPlayer == null) {
                return;
            }
            if (visible) {
                this.mediaPlayer.start();
            } else {
                this.mediaPlayer.pause();
            }

        }

        @Override
        public void onDestroy() {
            Logger.debug("VideoLiveWallpaper", "onDestroy() called; ");

            try {
                unregisterReceiver(this.receiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Logger.debug("VideoLiveWallpaper", "onDestroy called;");
            super.onDestroy();
        }

        public class VolumeReceiver extends BroadcastReceiver {
            public VolumeReceiver() {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only 257 and 258 have an effect: 257 sets both channels to 0 and 258 sets them
                // to 1. A missing extra gives -1 and, like any other value, is ignored.
                int action = intent.getIntExtra("action", -1);
                Logger.debug("VideoLiveWallpaper", "onReceive() called; action = " + action);
                switch (action) {
                    case 257:
                        if (LiveWallpaperEngine.this.mediaPlayer != null) {
                            LiveWallpaperEngine.this.mediaPlayer.setVolume(0.0F, 0.0F);
                        }
                        break;
                    case 258:
                        if (LiveWallpaperEngine.this.mediaPlayer != null) {
                            LiveWallpaperEngine.this.mediaPlayer.setVolume(1.0F, 1.0F);
                        }
                }

            }
        }
    }
}
