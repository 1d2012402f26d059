package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.RingtoneManager;
import android.os.Process;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import prefs.PrefsHolder;
import tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoLiveWallpaper;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * Jobs 8-11 on a downloaded video / music: extract the audio, set the music as ringtone, set the
 * video as live wallpaper, share the link. Robolectric records the system calls; the platform's
 * MediaExtractor is told which audio track the downloaded file holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenWallpaperTest {
    private V2Support env;
    private DownloadV2Activity screen;

    @Before
    public void setUp() throws Exception {
        env = new V2Support();
        screen = V2Support.parse(V2Support.LINK).get();
        screen.findViewById(R.id.videoButton).performClick();
        V2Support.await(() -> screen.videoState == 3);
        shadowOf(screen).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        ShadowMediaExtractor.reset();
        env.stop();
    }

    private static void giveAudioTrack(String videoPath) {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoPath), format, new byte[8192]);
    }

    @Test
    public void wallpaperOpensTheLiveWallpaperPickerForThisService() {
        screen.findViewById(R.id.iCopyName).performClick();

        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        ComponentName service = picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(VideoLiveWallpaper.class.getName(), service.getClassName());
        assertEquals(DownloadV2Activity.videoTask.getAbsolutePath(),
                PrefsHolder.getInstance().preferences.getString("key_video_path", null));
    }

}
