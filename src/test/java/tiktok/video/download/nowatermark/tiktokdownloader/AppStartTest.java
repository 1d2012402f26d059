/*
 * Drives app start-up under Robolectric. The first test runs the splash to the main screen. It
 * checks that service binding leaves TaskRepository.downloader set, that the pager holds Home then
 * History, and that the bottom navigation and pager follow each other both ways. The second test
 * leaves a task part-downloaded against the local VideoSiteServer and starts the app again. It
 * then waits for a finish listener and checks that the file is complete and stored as finished.
 * The system property app.server and TaskRepository's listener list are shared by the whole
 * process, so tearDown undoes both.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.TaskInfoKt;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.HistoryFragment;
import app.home.HistoryTestSupport;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import site.VideoSiteServer;
import app.home.HomeFragment;
import repository.TaskRepository;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private VideoSiteServer site;
    /**
     * File names reported by TaskRepository's finish callbacks, in order; the second test waits
     * until this is non-empty.
     */
    private final List<String> finished = new ArrayList<>();
    /**
     * A Kotlin (path, name) callback; it must return Unit.INSTANCE because its Function2 type
     * declares Unit.
     */
    private final Function2<String, String, Unit> finishListener = (path, name) -> {
        finished.add(name);
        return Unit.INSTANCE;
    };

    @After
    public void tearDown() {
        // The listener list is reached through the class, so the listener is removed after each
        // test, otherwise it would outlive the test instance.
        TaskRepository.finishListeners.remove(finishListener);
        // Only the second test starts a site; site is null after the first.
        if (site != null) {
            site.stop();
            System.clearProperty("app.server");
        }
    }

    @Test
    public void startsToMainScreenWithHomeAndHistoryTabs() {
        // The host creates the app's services when they are bound (Robolectric's real binding).
        System.setProperty("robolectric.bindRealServices", "true");
        // setup() runs the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Running posted main-looper work delivers the service connection, which sets the
        // downloader and lets the splash start the next screen.
        ShadowLooper.idleMainLooper();
        // The service is bound: the engine holds the downloader and the splash opens the main screen.
        assertTrue(TaskRepository.downloader != null);
        // The splash does not show the main screen itself; the host must read the started intent
        // and build it.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so any extras it passes reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // Exactly two pages, Home at index 0 and History at index 1.
        assertEquals(2, main.pagerAdapter.getCount());
        assertTrue(main.pagerAdapter.getItem(0) instanceof HomeFragment);
        assertTrue(main.pagerAdapter.getItem(1) instanceof HistoryFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.url_input).getVisibility());

        // Selecting the History menu item must move the pager to page 1.
        main.bottomNav.setSelectedItemId(R.id.navigation_history);
        assertEquals(1, main.viewPager.getCurrentItem());
        // The reverse direction: paging back to 0 must check the first menu item.
        main.viewPager.setCurrentItem(0);
        assertTrue(main.bottomNav.getMenu().getItem(0).isChecked());
    }

    @Test
    public void startAfterLeavingSetsTheEngineUpAgainAndResumesTheUnfinishedTask() throws Exception {
        // Port 0 lets the server take any free port; baseUrl reports the one chosen.
        site = VideoSiteServer.start(0);
        // The app reads app.server to reach this local site instead of the network.
        System.setProperty("app.server", site.baseUrl());
        // History starts empty so task 81 is the only unfinished task to resume.
        HistoryTestSupport.clear();
        // With the downloader cleared, the first start must set the engine up itself.
        TaskRepository.downloader = null;
        // A null intent gives the launcher's start.
        ActivityController<MainActivity> first = AppStart.mainScreen(null);
        // Left with a download stopped part way: its first bytes are on disk, the task unfinished.
        byte[] served;
        // The full media as the site serves it, kept to compare with the finished file.
        try (InputStream in = new URL(site.baseUrl() + "/media/7310000000000000103.mp4").openStream()) {
            served = in.readAllBytes();
        }
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Only the first 1000 bytes go to disk, as a stopped download would leave them.
        Files.write(new File(dir, "left.mp4").toPath(), Arrays.copyOf(served, 1000));
        // The task carries 1000 and served.length, matching the bytes on disk and the full media,
        // and the status unfinished, so it counts as a download to resume.
        TaskInfo task = new TaskInfo(81L, "left.mp4", dir.getPath(), "https://www.tiktok.com/@lena.cooks/video/7310000000000000103",
                "https://www.tikwm.com/media/7310000000000000103.mp4", "video", "mp4", 1000L, served.length,
                TaskInfoKt.TASK_STATUS_UNFINISHED, null, null, null, null, null, null, null, null, null, null, null, 1000L, 2000L);
        HistoryTestSupport.insert(task);
        // Taking the main screen fully down stands for the user leaving the app.
        first.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // The listener is added only now, so only a completion after the restart is counted.
        TaskRepository.INSTANCE.addFinishListener(finishListener);
        // The second start sets the engine up again, and the unfinished task is resumed from it.
        AppStart.mainScreen(null);
        // Blocks until the finish callback for the resumed task has fired.
        V2Support.await(() -> !finished.isEmpty());
        // Byte-for-byte equality shows the first 1000 bytes were neither lost nor written twice.
        assertArrayEquals(served, Files.readAllBytes(new File(dir, "left.mp4").toPath()));
        // The database row, read by link and type, must also show the task finished.
        assertEquals(TaskInfoKt.TASK_STATUS_FINISH, V2Support.stored(task.getTtLink(), "video").getStatus());
    }
}
