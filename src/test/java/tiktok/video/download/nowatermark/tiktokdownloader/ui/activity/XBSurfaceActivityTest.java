/*
 * One Robolectric test builds XBSurfaceActivity with a plain android.app.Application, so no
 * application class from the manifest runs. Its intent data is a path whose 65000 ms duration is
 * registered with ShadowMediaPlayer first.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// The full-screen player opens the video of its intent and shows its length once prepared.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XBSurfaceActivityTest {
    @Test
    public void playsTheIntentsVideoAndShowsItsLength() {
        String path = "/sdcard/Movies/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XBSurfaceActivity.class)
                .setData(Uri.parse(path));

        XBSurfaceActivity activity = Robolectric.buildActivity(XBSurfaceActivity.class, intent).setup().get();
        // Idling runs the prepare completion, which fills the duration label and starts playback.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("01:05", activity.durationView.getText().toString());
        // The seek bar is scaled in milliseconds, so its max equals the registered 65000.
        assertEquals(65000, activity.seekBar.getMax());
        assertTrue(activity.videoView.mediaPlayer.isPlaying());
        // The play button's selected state is expected to follow playback, so it is set while the
        // video plays.
        assertTrue(activity.playButton.isSelected());
    }
}
