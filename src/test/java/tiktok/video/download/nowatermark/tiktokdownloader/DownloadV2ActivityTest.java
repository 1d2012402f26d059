/*
 * Exercises the download result screen. V2Support parses a link against a local site into
 * DownloadV2Activity, and the tests press its video and audio buttons. They poll the screen's
 * state fields: 1 right after the click, 3 once finished, 400 on failure. The tests check the
 * file, the stored status and the button text, and that a second press opens a preview. The test
 * instance is registered with the default EventBus so UpdateDataEvents posted during a download
 * are collected. A last test checks that closing the screen removes its download listeners.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity;

/** The result screen's buttons download through the engine, then preview; an error offers a re-parse. */
@RunWith(RobolectricTestRunner.class)
public class DownloadV2ActivityTest {
    /**
     * A fresh environment per test; stop() in tearDown ends it.
     */
    private V2Support env;
    /**
     * Filled by onUpdate; public like the subscriber itself so EventBus can deliver to it.
     */
    public final List<UpdateDataEvent> updates = new ArrayList<>();

    /**
     * EventBus finds this method by the annotation and calls it for each UpdateDataEvent posted.
     */
    @Subscribe
    public void onUpdate(UpdateDataEvent event) {
        updates.add(event);
    }

    @Before
    public void setUp() throws Exception {
        env = new V2Support();
        // Registered after the environment is up, so events from this test's downloads are caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this test instance into the next test.
        EventBus.getDefault().unregister(this);
        env.stop();
    }

    @Test
    public void videoButtonDownloadsWithProgressThenPlays() throws Exception {
        // parse returns the controller of a resumed result screen for the link.
        DownloadV2Activity screen = V2Support.parse(V2Support.LINK).get();
        screen.findViewById(R.id.videoButton).performClick();
        // The state becomes 1 at once on click, before any bytes arrive.
        assertEquals(1, screen.videoState);
        // Polls until the download completes and the state reaches 3.
        V2Support.await(() -> screen.videoState == 3);

        // The screen keeps the video task in a static field, read here after completion.
        TaskInfo task = DownloadV2Activity.videoTask;
        assertTrue(new File(task.getAbsolutePath()).length() > 0);
        // The stored row has status 2 once the download succeeded.
        assertEquals(2, V2Support.stored(V2Support.LINK, "video").getStatus());
        // At least one UpdateDataEvent was posted during the download.
        assertTrue(updates.size() > 0);
        // A finished video relabels the button as re-download.
        assertEquals(screen.getString(R.string.re_download), screen.videoButton.getText().toString());

        // Finished: the same button now plays the file.
        screen.findViewById(R.id.videoButton).performClick();
        // The second press starts the video preview instead of downloading again.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPreViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the downloaded file's absolute path as its Uri.
        assertEquals(task.getAbsolutePath(), VideoPreViewActivity.videoUri.toString());
    }

    @Test
    public void musicButtonDownloadsTheMusicThenPlaysIt() throws Exception {
        DownloadV2Activity screen = V2Support.parse(V2Support.LINK).get();
        // The audio button downloads a separate task stored with type "audio".
        screen.findViewById(R.id.audioButton).performClick();
        V2Support.await(() -> screen.audioState == 3);

        TaskInfo task = DownloadV2Activity.audioTask;
        assertEquals("audio", task.getFileType());
        assertTrue(new File(task.getAbsolutePath()).length() > 0);
        // The audio row is found by the same link with type "audio".
        assertEquals(2, V2Support.stored(V2Support.LINK, "audio").getStatus());

        // As with video, a second press on a finished audio task opens the music preview.
        screen.findViewById(R.id.audioButton).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicPreViewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void closedScreenLeavesNoDownloadListenersBehind() throws Exception {
        ActivityController<DownloadV2Activity> screen = V2Support.parse(V2Support.LINK);
        // An open result screen holds four download listeners.
        assertEquals(4, V2Support.listenerCount());
        screen.pause().stop().destroy();
        // Destroying the screen must remove all four, so none outlive it.
        assertEquals(0, V2Support.listenerCount());
    }

    @Test
    public void downloadErrorShowsTheReparsePopup() throws Exception {
        // The screen is parsed normally first; only the media address is then broken.
        DownloadV2Activity screen = V2Support.parse(V2Support.LINK).get();
        // The site has no such media: the download fails.
        DownloadV2Activity.parseInfo.setVideoRealUrl(env.site.baseUrl() + "/media/1.mp4");
        screen.findViewById(R.id.videoButton).performClick();
        // The failure state is 400.
        V2Support.await(() -> screen.videoState == 400);

        // On failure the button goes back to the original download label.
        assertEquals(screen.getString(R.string.download_no_watermark), screen.videoButton.getText().toString());
        assertNotNull(screen.reparsePopup);
        assertTrue(screen.reparsePopup.isShowing());
        // The failure status 400 is also stored in the task row.
        assertEquals(400, V2Support.stored(V2Support.LINK, "video").getStatus());
        // Closed as onDestroy closes it: left open, the popup would outlive this test.
        screen.reparsePopup.dismissSafely();
    }
}
