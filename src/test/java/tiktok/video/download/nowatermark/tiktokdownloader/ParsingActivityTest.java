/*
 * Runs the first-generation parse flow end to end under Robolectric, against the local site that
 * V2Support starts for each test and stops afterwards. The parse helper builds the parse screen
 * from its navigator intent and polls until that screen starts the result screen. It then builds
 * the result screen from that same intent, so each result test begins from a real parse. The tests
 * check the shown author and text, a finished video download, listener cleanup, the author's video
 * list fed through the HTML bridge, the retry text for an unknown link, and the browser's first
 * page.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.listeners.HtmlLoadHandler;
import app.listeners.VideoLinkParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * V1 parse (ParsingActivity, the app's API on the stand-in site) → DownloadActivity,
 * its video download and the author's videos from the profile page; a failed parse; the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingActivityTest {
    /**
     * Created fresh for each test; it holds the local site (env.site), and tearDown stops it.
     */
    private V2Support env;

    @Before
    public void setUp() throws Exception {
        env = new V2Support();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** Parses the link on the V1 parse screen and opens the result screen it asks for. */
    private static ActivityController<DownloadActivity> parse(String link) throws Exception {
        ParsingActivity parsing = Robolectric.buildActivity(ParsingActivity.class,
                ParsingActivity.navigator.createIntent(RuntimeEnvironment.getApplication(), link, true)).setup().get();
        Intent[] next = new Intent[1];
        // The result screen is started asynchronously after parsing, so the lambda polls and
        // stores the intent it finds into the one-slot array, since a lambda cannot assign a local
        // variable.
        V2Support.await(() -> (next[0] = shadowOf(parsing).getNextStartedActivity()) != null);
        assertEquals(DownloadActivity.class.getName(), next[0].getComponent().getClassName());
        // The parse screen must finish itself once it has handed off to the result screen.
        assertTrue(parsing.isFinishing());
        return Robolectric.buildActivity(DownloadActivity.class, next[0]).setup();
    }

    @Test
    public void catalogLinkOpensResultScreenAndItsVideoDownloads() throws Exception {
        DownloadActivity result = parse(V2Support.LINK).get();
        assertEquals("Lena Cooks", ((TextView) result.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Five-minute tomato pasta you will make every week",
                ((TextView) result.findViewById(R.id.tv_description)).getText().toString());

        result.findViewById(R.id.btn_download_video).performClick();
        // The download runs off the test thread, so the state is polled until it reaches 3, and
        // then the saved file must be non-empty.
        V2Support.await(() -> result.videoState == 3);
        assertEquals(3, result.videoState);
        assertTrue(new File(DownloadActivity.videoTask.getAbsolutePath()).length() > 0);
    }

    @Test
    public void closedResultScreenLeavesNoDownloadListenersBehind() throws Exception {
        ActivityController<DownloadActivity> result = parse(V2Support.LINK);
        // Four listeners are registered while the result screen is alive; destroying it must bring
        // the count back to 0, so any leftover shows as a nonzero count.
        assertEquals(4, V2Support.listenerCount());
        result.pause().stop().destroy();
        assertEquals(0, V2Support.listenerCount());
    }

    @Test
    public void authorsVideosComeFromTheProfilePageHandedToTheBridge() throws Exception {
        DownloadActivity result = parse(V2Support.LINK).get();
        String html;
        // Fetches the same profile page straight from the local site, so the expected count comes
        // from the very HTML the bridge receives.
        try (InputStream in = new URL(env.site.baseUrl() + "/@lena.cooks").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // As the page's script does once the WebView finished the page.
        new VideoLinkParser.HtmlJsBridge(new HtmlLoadHandler(result.getWebLoader())).getSource(html);
        V2Support.await(() -> !result.videoItems.isEmpty());
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of post-item markers; for example, three markers give four pieces and
        // expect three videos.
        assertEquals(html.split("data-e2e=\"user-post-item\"", -1).length - 1, result.videoItems.size());
        assertTrue(result.videoItems.get(0).url.startsWith("https://www.tiktok.com/@lena.cooks/video/"));
    }

    @Test
    public void unknownLinkShowsTheRetryText() throws Exception {
        ParsingActivity parsing = Robolectric.buildActivity(ParsingActivity.class,
                ParsingActivity.navigator.createIntent(RuntimeEnvironment.getApplication(), V2Support.UNKNOWN_LINK, true))
                .setup().get();
        TextView status = parsing.findViewById(R.id.tv_parse_status);
        String failure = parsing.getString(R.string.retry_tips);
        // The failure text arrives asynchronously; contentEquals compares against the TextView's
        // CharSequence without converting it first.
        V2Support.await(() -> failure.contentEquals(status.getText()));
        assertEquals(failure, status.getText().toString());
        // A failed parse must start no further screen.
        assertEquals(null, shadowOf(parsing).getNextStartedActivity());
    }

    @Test
    public void browserOpensItsPage() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // The WebView shadow records the URL it was asked to load, so this check needs no network.
        assertEquals(BrowserActivity.HOME_URL, shadowOf(browser.webView).getLastLoadedUrl());
    }
}
