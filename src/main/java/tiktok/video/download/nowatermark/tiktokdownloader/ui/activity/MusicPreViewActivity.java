/*
 * Previews one downloaded audio file with a looping MediaPlayer, a round cover image, a title, a
 * seek bar and time labels. newIntent stores the task in the static taskInfo before the screen
 * starts, and onCreate reads it back. onCreate resets the player, loads the file path, installs
 * the prepared and seek listeners, builds a 100 ms progress timer and starts asynchronous
 * preparation. play and pause keep the player, the timer and the button's selected state together.
 * onStop pauses playback and onDestroy releases the player.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dream.era.tools.download.database.TaskInfo;

import app.listeners.BaseMenuActivity;
import app.listeners.MultiActionClickListener;
import clicks.ClickAction;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import logging.Logger;
import app.media.MediaUtils;
import app.preview.MediaPreparedListener;
import app.preview.MusicControlClickListener;
import app.preview.MusicPlayToggleListener;
import app.preview.MusicSeekBarListener;
import progress.ProgressTickCallback;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import app.util.TimerTaskManager;

/**
 * Plays one downloaded audio file on a loop, with cover, title, seek bar and time labels. The task
 * arrives through the static taskInfo that newIntent sets, not through Intent extras.
 */
public final class MusicPreViewActivity extends BaseMenuActivity {

  /**
   * Shared by every instance and overwritten by each newIntent call. It is null until newIntent
   * runs, and onCreate then closes the screen.
   */
  public static TaskInfo taskInfo;

  /**
   * Created together with the activity and released in onDestroy. After release it must not be
   * used.
   */
  public MediaPlayer mMediaPlayer = new MediaPlayer();
  public Handler mHandler = new Handler(Looper.getMainLooper());

  public ImageView coverView;
  public TextView titleView;
  public ImageView playButton;
  public TextView positionView;
  public TextView durationView;
  public SeekBar seekBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music_preview);

    View toolbarView = findViewById(R.id.tb_toolbar);
    Toolbar toolbar = (Toolbar) toolbarView;
    this.getDelegate().setSupportActionBar(toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // This check comes after the toolbar setup, so the overridden finish still sets the RESULT_OK
    // result even when there is nothing to play.
    if (taskInfo == null) {
      finish();
      return;
    }

    coverView = findViewById(R.id.tt_video_cover);
    titleView = findViewById(R.id.tt_video_title);
    playButton = findViewById(R.id.v_play_toggle);
    positionView = findViewById(R.id.tv_time_current_position);
    durationView = findViewById(R.id.tv_time_total_length);
    seekBar = findViewById(R.id.sb_progress_seek);

    // Only playButton is null-checked. The back, pause, replay and forward views must exist in the
    // layout, or setOnClickListener throws.
    findViewById(R.id.v_play_back)
        .setOnClickListener(new MusicControlClickListener(this, 0));
    findViewById(R.id.v_play_pause)
        .setOnClickListener(new MusicControlClickListener(this, 1));
    if (playButton != null) {
      playButton.setOnClickListener(new MusicPlayToggleListener(this));
    }
    findViewById(R.id.v_play_replay).setOnClickListener(new ClickAction(this, 5));
    findViewById(R.id.v_play_forward)
        .setOnClickListener(new MultiActionClickListener(this, 3));


    if (titleView != null) {
      titleView.setText(taskInfo.getFileName());
    }
    // Placeholder, error and fallback all use the same icon, so a loading, failing or null cover
    // URL all show it. The circle crop is applied on top of the center crop.
    Glide.with(this)
        .load(taskInfo.getMusicCoverUrl())
        .placeholder(R.drawable.ic_music_cover)
        .error(R.drawable.ic_music_cover)
        .fallback(R.drawable.ic_music_cover)
        .centerCrop()
        .dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .into(coverView);

    // Sets the seek bar and the position label to 0 before any file is loaded.
    seekTo(0);

    // Puts the player back into the Idle state that setDataSource needs. Any failure is only
    // printed.
    try {
      mMediaPlayer.reset();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      // If any step in this block throws, the remaining steps are skipped. In that case
      // mProgressTimer stays null and the screen shows without playback.
      mMediaPlayer.setDataSource(taskInfo.getAbsolutePath());
      mMediaPlayer.setLooping(true);
      mMediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 0));
      if (seekBar != null) {
        seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
      }
      // Ticks every 100 ms into ProgressTickCallback. It only runs between play and pause calls.
      mProgressTimer = new TimerTaskManager(100L, new ProgressTickCallback(this, 9));
      // Returns at once. The MediaPreparedListener is called later, once the file is ready.
      mMediaPlayer.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Null until onCreate reaches the timer setup, which is why play and pause check it.
   */
  public TimerTaskManager mProgressTimer;

  /**
   * The player and timer are touched only while playing, so repeated calls are harmless. The
   * button is deselected on every call.
   */
  public final void pause() {
    if (mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
      if (mProgressTimer != null) {
        mProgressTimer.stopTimerTask();
      }
    }
    if (playButton != null) {
      playButton.setSelected(false);
    }
  }

  /**
   * Position is in milliseconds. The same value goes to the player, the seek bar and the label, so
   * the bar's scale must also be milliseconds. For example, 65000 moves all three to the 65-second
   * mark.
   */
  public final void seekTo(int position) {
    mMediaPlayer.seekTo(position);
    if (seekBar != null) {
      seekBar.setProgress(position);
    }
    if (positionView != null) {
      positionView.setText(MediaUtils.formatTime(position));
    }
  }

  /**
   * Mirrors pause: it starts the player and timer only when not already playing, and always marks
   * the button selected.
   */
  public final void play() {
    if (!mMediaPlayer.isPlaying()) {
      mMediaPlayer.start();
      if (mProgressTimer != null) {
        mProgressTimer.startTimerTask();
      }
    }
    if (playButton != null) {
      playButton.setSelected(true);
    }
  }

  /**
   * Hands back RESULT_OK with a fixed extra, to the parent activity when there is one and always
   * to this activity itself.
   */
  @Override
  public void finish() {
    Logger.debug("VideoPreViewActivity", "finish() called;");
    Intent resultData = new Intent();
    resultData.putExtra("test_key", "test_value");
    if (this.getParent() == null) {
      this.setResult(Activity.RESULT_OK, resultData);
    } else {
      this.getParent().setResult(Activity.RESULT_OK, resultData);
    }
    this.setResult(Activity.RESULT_OK, resultData);
    super.finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is passed on to MediaUtils.onRingtoneResult along with the normal
    // handling.
    MediaUtils.onRingtoneResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      mMediaPlayer.release();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Playback and the progress timer stop whenever the screen stops being visible.
   */
  @Override
  public void onStop() {
    super.onStop();
    pause();
  }

  /**
   * Stores the task in the static field as a side effect. The caller still has to start the
   * returned intent.
   */
  public static final Intent newIntent(Context context, TaskInfo task) {
    Intent intent = new Intent(context, MusicPreViewActivity.class);
    taskInfo = task;
    return intent;
  }
}
