/*
 * Robolectric tests of three preview activities. Each activity is built through setup(), so
 * onCreate, onStart and onResume all run. The main looper is then idled, or a callback is fired by
 * hand, before views and players are checked. The music test registers its media with
 * ShadowMediaPlayer up front. The download test puts a local VideoSiteServer's base URL in the
 * app.server system property before the activity is built.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import site.VideoSiteServer;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

// The video preview prepares its URI; the link preview downloads the video, then plays
// it; the music player plays, seeks ±5 s and shows the position.
@RunWith(RobolectricTestRunner.class)
public class PreviewActivitiesTest {

    @Test
    public void videoPreviewPreparesItsUri() {
        Uri uri = Uri.parse("/sdcard/Movies/clip.mp4");
        VideoPreViewActivity activity = Robolectric.buildActivity(VideoPreViewActivity.class,
                VideoPreViewActivity.newIntent(RuntimeEnvironment.getApplication(), uri)).setup().get();
        ShadowVideoView video = shadowOf(activity.getVideoView());
        // Reads the VideoView's own mUri field by reflection, proving the exact Uri from newIntent
        // reached the view.
        assertEquals(uri, ReflectionHelpers.getField(activity.getVideoView(), "mUri"));

        // Robolectric's VideoView never prepares media by itself, so the prepared callback is
        // fired by hand with a null player; the activity's listener has to cope with that null for
        // this test to pass.
        video.getOnPreparedListener().onPrepared(null);

        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void linkPreviewDownloadsTheVideoThenPlaysIt() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // bound to its port.
        VideoSiteServer server = VideoSiteServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        try {
            // A link that ends in a slash still names its cached file after the video id.
            VideoPreViewTTLinkActivity.videoUrl = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101/";
            VideoPreViewTTLinkActivity activity = Robolectric.buildActivity(VideoPreViewTTLinkActivity.class).setup().get();
            // Polls at most 250 times with 20 ms sleeps, about 5 s in all, while the indicator is
            // VISIBLE. Each pass idles the main looper so work posted from the download thread
            // gets to run. If the indicator never hides, the loop simply ends and the assertions
            // below fail.
            for (int i = 0; i < 250 && activity.loadingIndicator.getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // The expected file is named after the id 7310000000000000101 even though the link
            // ends in a slash.
            File cached = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                    "UDownloader/tt_video/7310000000000000101.mp4");
            assertTrue(cached.length() > 10);
            // The view must play the local copy's absolute path, not the remote link.
            assertEquals(cached.getAbsolutePath(), shadowOf(activity.getVideoView()).getVideoURIString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void musicPlayerPlaysSeeksAndShowsThePosition() {
        String path = "/sdcard/Music/song.mp3";
        // MediaInfo(65000, 0) gives a 65000 ms duration with no preparation delay, which is why
        // the total length reads "01:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        TaskInfo task = new TaskInfo(1, "song.mp3", "/sdcard/Music", "https://www.tiktok.com/@lena.cooks/video/1", "", "audio", "mp3",
                0, 0, 2, null, null, null, null, null, null, null, "song", "Lena", null, null, 0, 0);
        MusicPreViewActivity activity = Robolectric.buildActivity(MusicPreViewActivity.class,
                MusicPreViewActivity.newIntent(RuntimeEnvironment.getApplication(), task)).setup().get();
        // Idling lets the prepare completion run, which starts playback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mMediaPlayer.isPlaying());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.tv_time_total_length)).getText().toString());

        // The looper is idled after each click so its updates finish before the next click; the
        // position goes 0 → 5000 → 10000 → 5000 ms.
        for (int id : new int[]{R.id.v_play_forward, R.id.v_play_forward, R.id.v_play_back}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // +5 s twice, then -5 s: the player is 5 s in (plus the few ms the clock ran meanwhile).
        assertEquals(5, activity.mMediaPlayer.getCurrentPosition() / 1000);
        // 5000 ms is formatted as minutes:seconds, giving "00:05".
        assertEquals("00:05", activity.positionView.getText().toString());
    }
}
