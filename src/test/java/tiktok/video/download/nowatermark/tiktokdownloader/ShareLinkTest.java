/*
 * Follows one shared link from a share intent to a video file on disk, then checks that a share
 * made while the app runs goes straight to the main screen. The first share passes through the
 * deep-link screen, splash, main screen, parse screen and result screen. A local VideoSiteServer
 * serves the pages, and its base URL reaches the app through the "app.server" system property.
 * tearDown stops the server and clears that property so later tests do not reach a closed port.
 * TaskRepository.downloader is set to null before the first share, so no download engine is bound
 * at that point.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.home.HistoryTestSupport;
import repository.TaskRepository;
import site.VideoSiteServer;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.DeepLinkActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {
    static final String FIRST = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101";
    static final String SECOND = "https://www.tiktok.com/@lena.cooks/video/7310000000000000102";

    /**
     * Port 0 lets the system pick any free port. JUnit builds a new instance for each test method,
     * so each test gets its own server.
     */
    private final VideoSiteServer site = VideoSiteServer.start(0);

    /**
     * Builds the plain-text ACTION_SEND intent that a share sheet delivers, with the shared link
     * as EXTRA_TEXT.
     */
    static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @After
    public void tearDown() {
        site.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void linkSharedIntoAClosedAppIsSetUpParsedAndDownloaded() throws Exception {
        System.setProperty("app.server", site.baseUrl());
        HistoryTestSupport.clear();
        // The app is not running: no download engine yet.
        TaskRepository.downloader = null;
        ActivityController<DeepLinkActivity> deepLink = Robolectric.buildActivity(DeepLinkActivity.class, share(FIRST)).setup();
        // Takes the activity start caused by the first share off the shadow's queue, so the next
        // getNextStartedActivity returns the start caused by the second share.
        Shadows.shadowOf(deepLink.get()).getNextStartedActivity();
        // Shared again while the share target is still open: the new text is handed on.
        deepLink.newIntent(share(SECOND));
        Intent toSplash = Shadows.shadowOf(deepLink.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        // The main screen starts the parse screen for SECOND, not FIRST, so the text handed on by
        // newIntent replaces the first shared link. The parse flag getTryDownload is false for a
        // shared link.
        MainActivity main = AppStart.mainScreen(toSplash).get();
        Intent parse = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ParsingV2Activity.class.getName(), parse.getComponent().getClassName());
        assertEquals(SECOND, ParsingV2Activity.Companion.getPasteUrl());
        assertEquals(false, ParsingV2Activity.Companion.getTryDownload());

        DownloadV2Activity screen = V2Support.parse(parse).get();
        screen.findViewById(R.id.videoButton).performClick();
        // Polls for up to 20 seconds, idling the main looper between checks, until the screen
        // reports videoState 3.
        V2Support.await(() -> screen.videoState == 3);
        TaskInfo task = DownloadV2Activity.videoTask;
        // Compares the Content-Length the server reports for the resolved video URL with the size
        // of the written file, so a file cut short fails here.
        long served = new URL(task.getVideoRealUrl()).openConnection().getContentLengthLong();
        assertEquals(served, new File(task.getAbsolutePath()).length());
        // The video task stored for SECOND must have status 2.
        assertEquals(2, V2Support.stored(SECOND, "video").getStatus());

        // The app is running now: a share goes straight to the main screen.
        DeepLinkActivity again = Robolectric.buildActivity(DeepLinkActivity.class, share(FIRST)).setup().get();
        Intent toMain = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The shared link reaches the main screen in the extra "key_from_share_tt_link".
        assertEquals(FIRST, toMain.getStringExtra("key_from_share_tt_link"));
    }
}
