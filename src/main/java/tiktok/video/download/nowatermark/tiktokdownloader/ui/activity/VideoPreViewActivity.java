/*
 * Streams a remote video in a VideoView, sending a fixed set of request headers that includes the
 * stored cookie. newIntent puts the target in the static videoUri, and onCreate reads it. The
 * video view, loading indicator and media controller are resolved lazily, because the constructor
 * runs before setContentView. onCreate shows the indicator, installs the prepared listener, sets
 * the URI with headers and starts playback. onPause stores the playback position and onResume
 * seeks back to it.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.HashMap;

import app.listeners.BaseMenuActivity;
import cookies.CookieStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import logging.Logger;
import app.preview.MediaPreparedListener;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class VideoPreViewActivity extends BaseMenuActivity {
  /**
   * Shared by all instances and set only through newIntent. onCreate does not check it for null.
   */
  public static Uri videoUri;

  /**
   * The constructor runs before setContentView, when findViewById would still return null. Lazy
   * delays the lookup until first use after the layout is set.
   */
  public final Lazy videoView;

  public final Lazy loadingIndicator;

  public final Lazy mediaController;

  /**
   * -1 means no position is saved. onResume only seeks for values above 0.
   */
  public int savedPosition = -1;

  public final MediaPlayer.OnPreparedListener preparedListener;

  /**
   * The controller is created on first call. This class never attaches it to the video view.
   */
  public final MediaController getVideoController() {
    return (MediaController) mediaController.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_video_preview);
    ((CircularProgressIndicator) loadingIndicator.getValue()).setVisibility(View.VISIBLE);
    this.getVideoView().setOnPreparedListener(this.preparedListener);

    // A null cookie is sent as an empty string. The Range header asks for the whole resource
    // starting at byte 0, and the identity encoding asks for the body uncompressed.
    HashMap<String, String> headers = new HashMap<String, String>();
    String cookie = CookieStore.cookie;
    headers.put("Cookie", cookie == null ? "" : cookie);
    headers.put("Referer", "https://www.tiktok.com/");
    headers.put("Sec-Fetch-Dest", "video");
    headers.put("Sec-Fetch-Mode", "no-cors");
    headers.put("Sec-Fetch-Site", "cross-site");
    headers.put("Accept", "*/*");
    headers.put("Accept-Encoding", "identity;q=1, *;q=0");
    headers.put("Accept-Language", "en-US,en;q=0.9,hu-HU;q=0.8,hu;q=0.7,ro;q=0.6");
    headers.put("Connection", "keep-alive");
    headers.put("Range", "bytes=0-");
    headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
    this.getVideoView().setVideoURI(videoUri, headers);
    // VideoView remembers a start() made before preparation and begins playback once the media is
    // ready.
    this.getVideoView().start();

    // The toolbar is set up after playback has been requested, so a missing toolbar view only
    // affects the action bar.
    View toolbarView = this.findViewById(R.id.tb_toolbar);
    Toolbar toolbar = (Toolbar) toolbarView;
    this.getDelegate().setSupportActionBar(toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  public final VideoView getVideoView() {
    Object value = this.videoView.getValue();
    return (VideoView) value;
  }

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

  /**
   * The listener is cleared first, so a late prepare cannot reach a destroyed activity. suspend
   * then frees the player's resources.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    this.getVideoView().setOnPreparedListener(null);
    this.getVideoView().suspend();
  }

  @Override
  public void onPause() {
    // Saved before super.onPause, while the view still reports the live position.
    this.savedPosition = this.getVideoView().getCurrentPosition();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Example: leaving at 12000 ms seeks back to 12000 on return. A saved 0 does not seek. The
    // value is then reset to -1, so an old position is never reused.
    if (this.savedPosition > 0) {
      this.getVideoView().seekTo(this.savedPosition);
    }
    this.savedPosition = -1;
  }

  /**
   * LazyThreadSafetyMode.NONE skips locking. It holds only because these values are read on the
   * main thread.
   */
  public VideoPreViewActivity() {
    this.videoView = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new VideoViewFactory());
    this.loadingIndicator = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ProgressIndicatorFactory());
    this.mediaController = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new MediaControllerFactory());
    this.preparedListener = new MediaPreparedListener(this, 1);
  }

  /**
   * Stores the URI in the static field as a side effect. The caller still has to start the
   * returned intent.
   */
  public static final Intent newIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, VideoPreViewActivity.class);
    videoUri = uri;
    return intent;
  }

  /**
   * Each factory is a zero-argument Kotlin function object that Lazy calls once on first access.
   */
  final class VideoViewFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
      return VideoPreViewActivity.this.findViewById(R.id.video_view);
    }

    VideoViewFactory() {
      super(0);
    }
  }

  final class ProgressIndicatorFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
      return VideoPreViewActivity.this.findViewById(R.id.loading_indicator);
    }

    ProgressIndicatorFactory() {
      super(0);
    }
  }

  final class MediaControllerFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
      return new MediaController(VideoPreViewActivity.this);
    }

    MediaControllerFactory() {
      super(0);
    }
  }
}
