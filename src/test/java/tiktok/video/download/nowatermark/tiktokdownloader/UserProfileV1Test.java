/*
 * Tests the V1 profile parse screen, which receives the profile page's HTML through a JavaScript
 * interface registered on its WebView as "java_obj". Each test fetches the page from the local
 * VideoSiteServer itself, passes it to the bridge's getSource and then runs the main looper so
 * that work posted from the bridge takes effect. A known user leads to the grid screen with 26
 * videos, where select-all and cover binding on a reused row are checked. An unknown user gets a
 * 404 page, which switches to the retry layout only after a timeout; its retry link loads the
 * profile again. The "app.server" property is set before each test and cleared after it, with the
 * server stopped.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.VideoListAdapter;
import com.dream.era.tools.download.database.UserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import site.VideoSiteServer;

/**
 * The V1 profile parse. Under Robolectric the WebView runs no script, so the test hands the
 * stand-in's profile page to the bridge the screen registered (as the page script would); the parse
 * then opens the user grid with every video of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileV1Test {
    private VideoSiteServer site;

    @Before
    public void setUp() {
        // The property is set before any activity is built in the test, so the screens see this
        // server's address.
        site = VideoSiteServer.start(0);
        System.setProperty("app.server", site.baseUrl());
    }

    @After
    public void tearDown() {
        site.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void profilePageHtmlOpensTheGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = UserDetailParsingActivity.createIntent(app, new UserInfo("6801234500000000001", "lena.cooks", null, null, null, 0L, 0L));
        UserDetailParsingActivity parsing = Robolectric.buildActivity(UserDetailParsingActivity.class, intent).setup().get();
        assertEquals("https://www.tiktok.com/@lena.cooks", parsing.profileUrl);
        // The page's cookies go on with the list (TaskRunnable case 8).
        CookieManager.getInstance().setCookie(parsing.profileUrl, "sid=1");
        String html;
        // Reads the HTML that the WebView would have loaded, from the same server.
        try (InputStream in = new URL(site.baseUrl() + "/@lena.cooks").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        UserDetailParsingActivity.JsBridge bridge =
                (UserDetailParsingActivity.JsBridge) shadowOf(parsing.webView).getJavascriptInterface("java_obj");
        bridge.getSource(html);
        // Runs whatever the bridge posted to the main thread, so the start of the grid screen and
        // the finish call are recorded before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(parsing).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(parsing.isFinishing());
        // The parse screen hands its videos to the grid through the static
        // UserDetailActivity.pendingVideos list. The page yields 26 videos, and the first one
        // links to video 7310000000000000101.
        assertEquals(26, UserDetailActivity.pendingVideos.size());
        assertEquals("https://www.tiktok.com/@lena.cooks/video/7310000000000000101", UserDetailActivity.pendingVideos.get(0).ttLink);

        // The grid is built from the intent the parse screen started, so it reads the same static
        // list.
        UserDetailActivity grid = Robolectric.buildActivity(UserDetailActivity.class, next).setup().get();
        assertEquals(26, grid.videoAdapter.getItemCount());
        // One click on the toggle selects all 26 rows, and the count label shows the number 26.
        grid.selectToggle.performClick();
        assertEquals(26, grid.selectedVideos.size());
        assertTrue(grid.countView.getText().toString().contains("26"));

        // A recycled row bound to a video without a cover no longer shows the cover it had.
        RecyclerView list = grid.findViewById(R.id.lv_user_videos);
        // A fresh view holder of the row-1 view type stands in for a row reused from the list's
        // pool. The red drawable set next plays the cover left over from an earlier binding.
        VideoListAdapter.VideoViewHolder row = (VideoListAdapter.VideoViewHolder)
                grid.videoAdapter.createViewHolder(list, grid.videoAdapter.getItemViewType(1));
        ColorDrawable previousCover = new ColorDrawable(Color.RED);
        row.coverImage.setImageDrawable(previousCover);
        // Removing the cover URL of item 1 before binding makes the bind take the no-cover branch.
        // That branch must replace the old drawable.
        UserDetailActivity.pendingVideos.get(1).coverUrl = null;
        grid.videoAdapter.bindViewHolder(row, 1);
        assertNotSame(previousCover, row.coverImage.getDrawable());
    }

    @Test
    public void unknownUserEndsOnTheRetryLayoutAndRetryLoadsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = UserDetailParsingActivity.createIntent(app, new UserInfo("1", "nobody.here", null, null, null, 0L, 0L));
        UserDetailParsingActivity parsing = Robolectric.buildActivity(UserDetailParsingActivity.class, intent).setup().get();
        // The server answers an unknown user with 404. HttpURLConnection throws on getInputStream
        // for such a status, so the body is read from getErrorStream.
        HttpURLConnection page = (HttpURLConnection) new URL(site.baseUrl() + "/@nobody.here").openConnection();
        assertEquals(404, page.getResponseCode());
        String html;
        try (InputStream in = page.getErrorStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ((UserDetailParsingActivity.JsBridge) shadowOf(parsing.webView).getJavascriptInterface("java_obj")).getSource(html);
        // Advances the looper clock by 29 seconds while loading stays visible, then by 1 more
        // second, after which the retry content shows. This places the screen's timeout between 29
        // and 30 seconds of looper time.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, parsing.loadingLayout.getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, parsing.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, parsing.contentLayout.getVisibility());

        // The retry link shows loading again and reloads profileUrl in the WebView, so a retry
        // goes back to the same profile.
        parsing.findViewById(R.id.tv_link).performClick();
        assertEquals(View.VISIBLE, parsing.loadingLayout.getVisibility());
        assertEquals(parsing.profileUrl, shadowOf(parsing.webView).getLastLoadedUrl());
    }
}
