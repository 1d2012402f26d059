package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.home.HistoryFragment;
import app.home.HomeFragment;
import repository.TaskRepository;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsToMainScreenWithHomeAndHistoryTabs() {
        // The host creates the app's services when they are bound (Robolectric's real binding).
        System.setProperty("robolectric.bindRealServices", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The service is bound: the engine holds the downloader and the splash opens the main screen.
        assertTrue(TaskRepository.downloader != null);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(2, main.pagerAdapter.getCount());
        assertTrue(main.pagerAdapter.getItem(0) instanceof HomeFragment);
        assertTrue(main.pagerAdapter.getItem(1) instanceof HistoryFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.url_input).getVisibility());

        main.bottomNav.setSelectedItemId(R.id.navigation_history);
        assertEquals(1, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(0);
        assertTrue(main.bottomNav.getMenu().getItem(0).isChecked());
    }
}
