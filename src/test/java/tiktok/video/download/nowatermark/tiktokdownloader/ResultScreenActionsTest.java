/*
 * Exercises what the V2 result screen and its helper screens do with a finished download:
 * extracting audio, saving audio, setting a ringtone, sharing the link and setting a live
 * wallpaper. setUp parses the known link, clicks the video button and waits until videoState
 * reaches 3. It then drops any intent already started, so each test begins with
 * DownloadV2Activity.videoTask set and an empty intent queue. tearDown clears the tracks
 * registered on ShadowMediaExtractor and stops the local site. MediaStoreStandIn keeps its mode in
 * a static field, so a test sets that field before each action that reaches the provider.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;
import java.io.FileNotFoundException;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import prefs.PrefsHolder;
import tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoLiveWallpaper;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * On a downloaded video / music: extract the audio, set the music as ringtone, set the
 * video as live wallpaper, share the link. Robolectric records the system calls; the platform's
 * MediaExtractor is told which audio track the downloaded file holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenActionsTest {
    private V2Support env;
    /**
     * This is the result screen left after the setUp download; the tests click its views.
     */
    private DownloadV2Activity screen;

    @Before
    public void setUp() throws Exception {
        env = new V2Support();
        screen = V2Support.parse(V2Support.LINK).get();
        screen.findViewById(R.id.videoButton).performClick();
        V2Support.await(() -> screen.videoState == 3);
        // Discards any intent already started, so a later read returns the one started by the
        // action under test.
        shadowOf(screen).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        ShadowMediaExtractor.reset();
        env.stop();
    }

    /**
     * Registers one AAC audio track at the given file path so the extractor finds audio in the
     * downloaded video. The track holds 8192 zero bytes and lasts one second (1,000,000
     * microseconds).
     */
    private static void giveAudioTrack(String videoPath) {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoPath), format, new byte[8192]);
    }

    @Test
    public void extractAudioSavesAnAudioTaskAndOpensTheMusicPlayer() throws Exception {
        TaskInfo video = DownloadV2Activity.videoTask;
        giveAudioTrack(video.getAbsolutePath());
        // The process screen reads its task from this static, so it must be set before the
        // activity is built.
        ProcessActivity.currentTask = video;
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        Intent[] next = new Intent[1];
        V2Support.await(() -> (next[0] = shadowOf(process).getNextStartedActivity()) != null);

        assertEquals(MusicPreViewActivity.class.getName(), next[0].getComponent().getClassName());
        // The extraction must store an audio record for the same link, looked up here by link and
        // type.
        TaskInfo audio = V2Support.stored(V2Support.LINK, "audio");
        assertEquals(2, audio.getStatus());
        assertEquals("mp3", audio.getFormat());
        // The saved mp3 must be longer than 100 bytes, not merely created.
        assertTrue(new File(audio.getAbsolutePath()).length() > 100);
        assertTrue(process.isFinishing());
    }

    @Test
    public void saveAudioOnTheResultScreenMakesTheMusicButtonPlayable() throws Exception {
        giveAudioTrack(DownloadV2Activity.videoTask.getAbsolutePath());
        screen.findViewById(R.id.saveAudioView).performClick();
        // Polls audioState until it reaches 3, just as video downloads are polled on videoState.
        V2Support.await(() -> screen.audioState == 3);

        assertEquals("audio", DownloadV2Activity.audioTask.getFileType());
        assertTrue(new File(DownloadV2Activity.audioTask.getAbsolutePath()).length() > 100);
    }

    @Test
    public void ringtoneAsksForTheSettingsGrantThenSetsTheRingtone() throws Exception {
        // The audio download must reach state 3 before the ringtone button is used.
        screen.findViewById(R.id.audioButton).performClick();
        V2Support.await(() -> screen.audioState == 3);
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);

        // With the write-settings op denied, the ringtone button asks for the grant with request
        // code 1090 instead of setting anything.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        screen.findViewById(R.id.iParse).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", ask.intent.getAction());
        assertEquals(1090, ask.requestCode);

        // Once the op is allowed, the same button sets the default ringtone directly.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        screen.findViewById(R.id.iParse).performClick();
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    /**
     * The media store as a device may answer: an insert makes no row (null), fails (throws), or
     * makes row 1, whose file can't be written. A path has no earlier row.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The mode: "fail" makes insert throw, "row" returns row 1, and any other value returns
         * null.
         */
        static String insert = "row";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            // Only an unfiltered query returns row 1; any query with a selection gets an empty
            // cursor.
            if (selection == null) {
                cursor.addRow(new Object[]{"1", "/sdcard/Music/row1.mp3"});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (insert.equals("fail")) {
                throw new IllegalStateException("no room");
            }
            // For example, "none" reaches this line and yields null, so the caller gets no row.
            return insert.equals("row") ? ContentUris.withAppendedId(uri, 1) : null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every file open fails, so even a row that was made can't receive the audio bytes.
            throw new FileNotFoundException("read-only volume");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void ringtoneStaysAsItWasWhenTheMediaStoreFails() throws Exception {
        screen.findViewById(R.id.audioButton).performClick();
        V2Support.await(() -> screen.audioState == 3);
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Registers the provider under the media authority, so content resolver calls to the media
        // store reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        String success = app.getString(R.string.ringtone_success);

        // The row can't be made, then its file can't be written: no ringtone, no success toast.
        for (String insert : new String[]{"none", "row"}) {
            MediaStoreStandIn.insert = insert;
            screen.findViewById(R.id.iParse).performClick();
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
            assertNotEquals(success, ShadowToast.getTextOfLatestToast());
        }

        // The grant came back from the settings screen; the row fails: nothing changes.
        Intent granted = new Intent().putExtra("path", DownloadV2Activity.audioTask.getAbsolutePath()).putExtra("id", 1);
        MusicPreViewActivity player = Robolectric.buildActivity(MusicPreViewActivity.class,
                MusicPreViewActivity.newIntent(app, DownloadV2Activity.audioTask)).setup().get();
        MediaStoreStandIn.insert = "fail";
        // Request code 1090 with result -1 (RESULT_OK) sends the player into the ringtone step
        // again.
        player.onActivityResult(1090, -1, granted);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // The row is made: the ringtone moves to it; the notification sound, never set, stays unset.
        MediaStoreStandIn.insert = "row";
        player.onActivityResult(1090, -1, granted);
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        // Only the ringtone type changes.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void shareSendsTheLinkText() {
        // The iCopyLink view opens the share chooser.
        screen.findViewById(R.id.iCopyLink).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the share prefix string followed directly by the link.
        assertEquals(screen.getString(R.string.share_prefix) + V2Support.LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Stands in for Robolectric 4.18.1's own WallpaperManager shadow, which names an API-36 class
     * that the sdk=35 jar lacks; only clear() leaves the real code.
     */
    @Implements(WallpaperManager.class)
    public static class ClearableWallpaperManager {
        /**
         * A call to clear() returns without touching any wallpaper state.
         */
        @Implementation
        protected void clear() {
        }
    }

    @Test
    @Config(shadows = ClearableWallpaperManager.class)
    public void wallpaperOpensTheLiveWallpaperPickerForThisService() {
        // The iCopyName view starts the live wallpaper picker.
        screen.findViewById(R.id.iCopyName).performClick();

        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        ComponentName service = picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(VideoLiveWallpaper.class.getName(), service.getClassName());
        // The downloaded video's path must be saved under key_video_path by the time the picker
        // opens.
        assertEquals(DownloadV2Activity.videoTask.getAbsolutePath(),
                PrefsHolder.getInstance().preferences.getString("key_video_path", null));
    }
}
