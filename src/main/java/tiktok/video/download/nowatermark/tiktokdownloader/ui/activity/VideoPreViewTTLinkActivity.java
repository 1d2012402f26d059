/*
 * Plays a linked video from a local mp4 cache in the app's external Movies folder, named after the
 * link's last path segment. If the cached file reports a duration over 10 ms, it plays at once.
 * Otherwise the link goes to TTDownloadManager.parseTTLink with a TtLinkParseCallback bound to
 * this activity. The static helpers showError and saveStream take the activity explicitly.
 * showError moves error display onto the main looper, and saveStream copies a stream into a file.
 * Position save and restore around pause and resume work as in VideoPreViewActivity.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.listeners.BaseMenuActivity;
import download.TTDownloadManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import logging.Logger;
import app.media.MediaUtils;
import app.preview.PlayFailedRunnable;
import app.preview.TtLinkParseCallback;
import app.preview.VideoPreparedListener;
import kotlin.text.StringsKt;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class VideoPreViewTTLinkActivity extends BaseMenuActivity {
  /**
   * Shared by all instances. When it is null, onCreate closes the screen before doing any setup.
   */
  public static String videoUrl;
  public CircularProgressIndicator loadingIndicator;

  public final Lazy videoView;

  public final Lazy mediaController;

  public int savedPosition;

  public final MediaPlayer.OnPreparedListener preparedListener;

  /**
   * Posting to mainHandler makes PlayFailedRunnable run on the main looper, whatever thread calls
   * this.
   */
  public static final void showError(VideoPreViewTTLinkActivity activity, int code, String message) {
    activity.mainHandler.post(new PlayFailedRunnable(code, message, activity));
  }

  /**
   * Copies in chunks of up to 4096 bytes. For example, a 10000-byte stream writes 4096, 4096 and
   * then 1808 bytes before read returns -1. With append the bytes are added to the end of the
   * file, and without it the file is truncated first. Both streams are closed even when a read or
   * write throws, and the IOException then reaches the caller.
   */
  public static final void saveStream(VideoPreViewTTLinkActivity activity, InputStream stream, File file,
      boolean append) throws IOException {
    byte[] buffer = new byte[4096];
    try (InputStream input = stream; FileOutputStream output = new FileOutputStream(file, append)) {
      while (true) {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
      }
      output.flush();
    }
  }

  public final MediaController getVideoController() {
    return (MediaController) mediaController.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_video_preview_tt_link);
    loadingIndicator = findViewById(R.id.loading_indicator);
    if (loadingIndicator != null) {
      loadingIndicator.setVisibility(View.VISIBLE);
    }

    // Checked before the toolbar and cache path are set up, so videoFile stays null and playVideo
    // does nothing.
    if (videoUrl == null) {
      finish();
      return;
    }
    View toolbarView = this.findViewById(R.id.tb_toolbar);
    Toolbar toolbar = (Toolbar) toolbarView;
    this.getDelegate().setSupportActionBar(toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    String id = videoUrl;

    // Trailing slashes are removed, the text is split on "/" and the last piece becomes the file
    // name. For example, "a/video/123/" gives "123", and the cache file is 123.mp4.
    List<String> parts = StringsKt.split(StringsKt.trimEnd(id, new char[] {'/'}), new String [] {"/"}, false, 0);
    id = parts.isEmpty() ? MediaUtils.timestampedName("") : parts.get(parts.size() - 1);
    File parent = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    File dir = new File(parent, "UDownloader/tt_video");
    // The mkdirs result is ignored. A failure only shows up later, when the file cannot be read or
    // written.
    if (!dir.exists()) dir.mkdirs();
    videoFile = new File(dir, id + ".mp4");

    long duration = readDuration(videoFile);
    // A missing, partial or unreadable file reads as 0 from readDuration, so it goes to link
    // parsing instead of playback.
    if(duration > 10) {
      Logger.debug("VideoPreViewTTLinkActivity", "文件存在，直接播放");
      playVideo();
    } else {
      Logger.debug("VideoPreViewTTLinkActivity", "tryParseTTLink() called;");
      TTDownloadManager.INSTANCE.parseTTLink(videoUrl, new TtLinkParseCallback(this));
    }
  }

  /**
   * Returns the duration in milliseconds from the file's metadata. It returns 0 when the file
   * cannot be opened or the value is empty or not a number, and in each case the error is logged
   * rather than thrown. The retriever is closed by try-with-resources.
   */
  public final long readDuration(File file) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try (retriever) {
      retriever.setDataSource(file.getAbsolutePath());
      String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      long duration = 0;
      try {
        duration = TextUtils.isEmpty(durationText) ? 0 : Long.parseLong(durationText);
      } catch (Throwable e) { 
        e.printStackTrace();
        Logger.error("VideoPreViewTTLinkActivity", e.getLocalizedMessage() + "；duration: " + durationText, e);
      }
      return duration;
    } catch (Throwable e) {
      e.printStackTrace();
      return 0L;
    }
  }

  public File videoFile;

  /** Size in bytes of the downloaded file; 0 when it is missing. */
  public final long getFileSize(File file) {
    return file.length();
  }
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  public final VideoView getVideoView() {
    Object value = this.videoView.getValue();
    return (VideoView) value;
  }

  /**
   * Plays the local cache file. The loading indicator is hidden before the listener and URI are
   * set.
   */
  public final void playVideo() {
    if (videoFile == null) {
      return;
    }

    if (loadingIndicator != null) {
      loadingIndicator.setVisibility(View.GONE);
    }
    this.getVideoView().setOnPreparedListener(this.preparedListener);
    // The plain absolute path is parsed as a URI with no scheme, so playback reads straight from
    // the cached file.
    this.getVideoView().setVideoURI(Uri.parse(videoFile.getAbsolutePath()));
    this.getVideoView().start();
  }

  /**
   * Hands back RESULT_OK with a fixed extra, to the parent activity when there is one and always
   * to this activity itself.
   */
  @Override
  public void finish() {
    Logger.debug("VideoPreViewTTLinkActivity", "finish() called;");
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
  public void onDestroy() {
    super.onDestroy();
    // The listener is cleared before suspend, so a late prepare cannot reach a destroyed activity.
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
    // Only a position above 0 is restored, and the value is then reset to -1, so it is used at
    // most once.
    if (this.savedPosition > 0) {
      this.getVideoView().seekTo(this.savedPosition);
    }
    this.savedPosition = -1;
  }

  /**
   * savedPosition starts at -1, so the first onResume does not seek. The lazy views are resolved
   * only after setContentView.
   */
  public VideoPreViewTTLinkActivity() {
    this.videoView = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new VideoViewFactory());
    this.mediaController = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new MediaControllerFactory());
    this.savedPosition = -1;
    this.preparedListener = new VideoPreparedListener(this);
  }

  /**
   * Each factory is a zero-argument Kotlin function object that Lazy calls once on first access,
   * on the main thread.
   */
  final class VideoViewFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
      return VideoPreViewTTLinkActivity.this.findViewById(R.id.video_view);
    }

    VideoViewFactory() {
      super(0);
    }
  }

  final class MediaControllerFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
      return new MediaController(VideoPreViewTTLinkActivity.this);
    }

    MediaControllerFactory() {
      super(0);
    }
  }
}
