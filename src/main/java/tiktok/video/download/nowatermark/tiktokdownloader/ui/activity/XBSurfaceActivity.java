package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.preview.XBProgressListener;
import app.preview.XBSeekBarListener;
import logging.Logger;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.VideoPreparedListener;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.XBSurfaceView;

/**
 * Full-screen player on an XBSurfaceView: play/pause, seek bar, position and length. The video is
 * the intent's data URI (a file path or an http(s) URL). Nothing in the app starts it; it is
 * declared in the manifest and started by its intent.
 */
public final class XBSurfaceActivity extends AppCompatActivity {
    /** How long the controls stay visible after a seek or the start of playback. */
    public static final long CONTROLS_TIMEOUT_MS = 3000L;

    public XBSurfaceView videoView;
    public View playButton;
    public SeekBar seekBar;
    /** Shows the current position. */
    public TextView positionView;
    /** Shows the total length. */
    public TextView durationView;
    public View controlsView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideControls = () -> controlsView.setVisibility(View.GONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xb_surface);
        videoView = findViewById(R.id.xb_surface_view);
        playButton = findViewById(R.id.xb_play_button);
        seekBar = findViewById(R.id.xb_seek_bar);
        positionView = findViewById(R.id.xb_position);
        durationView = findViewById(R.id.xb_duration);
        controlsView = findViewById(R.id.xb_controls);

        videoView.setOnVideoPlayingListener(new XBProgressListener(this));
        videoView.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(videoView));
        seekBar.setOnSeekBarChangeListener(new XBSeekBarListener(this));
        playButton.setOnClickListener(v -> {
            videoView.togglePlayback();
            playButton.setSelected(videoView.playing);
        });

        String url = getIntent().getDataString();
        videoView.setUrl(url);
        try {
            videoView.mediaPlayer.setDataSource(url);
            videoView.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.e("XBSurfaceActivity", "cannot open " + url, e);
        }
    }

    /** Called by VideoPreparedListener once playback has started. */
    public void onPlayStart() {
        showControlsTemporarily();
    }

    public void showControlsTemporarily() {
        controlsView.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideControls);
        mainHandler.postDelayed(hideControls, CONTROLS_TIMEOUT_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        videoView.progressTimer.stopTimerTask();
        videoView.mediaPlayer.release();
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(XBSurfaceActivity activity, int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
