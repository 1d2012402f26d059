package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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
public class ResultScreenActionsTest {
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
    public void extractAudioSavesAnAudioTaskAndOpensTheMusicPlayer() throws Exception {
        TaskInfo video = DownloadV2Activity.videoTask;
        giveAudioTrack(video.getAbsolutePath());
        ProcessActivity.currentTask = video;
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        Intent[] next = new Intent[1];
        V2Support.await(() -> (next[0] = shadowOf(process).getNextStartedActivity()) != null);

        assertEquals(MusicPreViewActivity.class.getName(), next[0].getComponent().getClassName());
        TaskInfo audio = V2Support.stored(V2Support.LINK, "audio");
        assertEquals(2, audio.getStatus());
        assertEquals("mp3", audio.getFormat());
        assertTrue(new File(audio.getAbsolutePath()).length() > 100);
        assertTrue(process.isFinishing());
    }

    @Test
    public void saveAudioOnTheResultScreenMakesTheMusicButtonPlayable() throws Exception {
        giveAudioTrack(DownloadV2Activity.videoTask.getAbsolutePath());
        screen.findViewById(R.id.saveAudioView).performClick();
        V2Support.await(() -> screen.audioState == 3);

        assertEquals("audio", DownloadV2Activity.audioTask.getFileType());
        assertTrue(new File(DownloadV2Activity.audioTask.getAbsolutePath()).length() > 100);
    }

    @Test
    public void ringtoneAsksForTheSettingsGrantThenSetsTheRingtone() throws Exception {
        screen.findViewById(R.id.audioButton).performClick();
        V2Support.await(() -> screen.audioState == 3);
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        screen.findViewById(R.id.iParse).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", ask.intent.getAction());
        assertEquals(1090, ask.requestCode);

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        screen.findViewById(R.id.iParse).performClick();
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void shareSendsTheLinkText() {
        screen.findViewById(R.id.iCopyLink).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(screen.getString(R.string.share_prefix) + V2Support.LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Stands in for Robolectric 4.18.1's own WallpaperManager shadow, which names an API-36 class
     * that the sdk=35 jar lacks; only clear() leaves the real code.
     */
    @Implements(WallpaperManager.class)
    public static class ClearableWallpaperManager {
        @Implementation
        protected void clear() {
        }
    }

    @Test
    @Config(shadows = ClearableWallpaperManager.class)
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
