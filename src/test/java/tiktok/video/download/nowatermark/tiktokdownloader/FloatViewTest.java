/*
 * Tests the floating download button that FloatViewManager puts over other apps. startApp launches
 * the app through AppLauncher until MainActivity is on top, then creates the download service
 * whose onCreate starts the float views. Presence on screen is read from the views recorded by
 * ShadowWindowManagerImpl. The tests cover the Home toggle, dragging onto the delete zone, a tap
 * that opens the parse screen with the clipboard link, and the overlay-permission request and
 * return. The manager and several helpers are process-wide singletons, so setUp resets their
 * fields for each test.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.dialog.FloatPermissionDialog;
import floatview.FloatViewManager;
import floatview.VibrateManager;
import prefs.PrefsHolder;
import site.VideoSiteServer;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.dialog.GuideFloatPermissionDialog;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.dialog.ReadClipboardEmptyActivity;

/**
 * The floating download button over other apps, started the way the app starts it
 * (splash, download service, Home's toggle). The host records overlay windows, not shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private static final String LINK = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101";

    /**
     * A local video site per test, started in setUp and stopped in tearDown.
     */
    private VideoSiteServer site;
    /**
     * Controllers of every activity startApp builds, handed to AppLauncher.start.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /**
     * The same manager instance for every test in the process, hence the resets in setUp.
     */
    private final FloatViewManager manager = FloatViewManager.FloatViewManagerHolder.INSTANCE;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the app reaches the site through app.server.
        site = VideoSiteServer.start(0);
        System.setProperty("app.server", site.baseUrl());
        // The manager is a process-wide singleton; each test starts it as a fresh process would.
        manager.mIsReady = false;
        manager.mHasPermission = false;
        // The download button starts as shown, as a fresh process would have it.
        manager.mShowDownload = true;
        // Singletons kept from an earlier test's application reopen on this one.
        PrefsHolder.getInstance().preferences = null;
        // A null vibrator makes VibrateManager fetch this application's vibrator, whose shadow is
        // checked for the vibration.
        VibrateManager.VibrateManagerHolder.INSTANCE.mVibrator = null;
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void toggleShowsAndHidesTheFloatingButton() throws Exception {
        // Overlay permission is granted before start, so Home can pass it to the manager.
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = startApp();
        // Permission granted: Home hands it to the manager, which shows the button.
        assertTrue(overlayViews().contains(manager.mDownloadView.view));

        // The Home toggle flips the download button; each click is followed by settle so posted
        // work runs.
        View toggle = main.findViewById(R.id.float_view_toggle2);
        toggle.performClick();
        AppLauncher.settle();
        assertFalse(overlayViews().contains(manager.mDownloadView.view));
        // A second click shows the same view again.
        toggle.performClick();
        AppLauncher.settle();
        assertTrue(overlayViews().contains(manager.mDownloadView.view));
    }

    @Test
    public void dropOnDeleteZoneHidesTheButtonForGood() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        View button = manager.mDownloadView.view;
        // 10 px inside the button's window position, so the touches land on the button.
        int x = manager.mDownloadView.layoutParams.x + 10;
        int y = manager.mDownloadView.layoutParams.y + 10;
        // The delete zone's centre, the target of the drag.
        int deleteX = manager.mDeleteView.centerX;
        int deleteY = manager.mDeleteView.centerY;

        // Press, then move half way, for example from x 100 towards 300 through 200, then onto the
        // centre.
        touch(button, MotionEvent.ACTION_DOWN, x, y);
        touch(button, MotionEvent.ACTION_MOVE, (x + deleteX) / 2, (y + deleteY) / 2);
        touch(button, MotionEvent.ACTION_MOVE, deleteX, deleteY);
        // Dragging shows the delete zone; near it the button snaps there with one short vibration.
        assertTrue(overlayViews().contains(manager.mDeleteView.view));
        // Reaching the zone vibrates once, for 50 ms.
        assertEquals(50L, ((ShadowVibrator) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());
        Thread.sleep(200); // longer than a tap
        // Releasing on the zone after the hold deletes the button instead of counting as a tap.
        touch(button, MotionEvent.ACTION_UP, deleteX, deleteY);
        AppLauncher.settle();

        // Both the button and the delete zone leave the window manager.
        assertFalse(overlayViews().contains(button));
        assertFalse(overlayViews().contains(manager.mDeleteView.view));
        // The default of true means only a written false passes, so the hiding is stored for later
        // starts.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("scr_config.prefs", 0)
                .getBoolean("show_download_float_view", true));
    }

    @Test
    public void tapWithLinkOnClipboardOpensTheParseScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", LINK));
        View button = manager.mDownloadView.view;
        int x = manager.mDownloadView.layoutParams.x + 10;
        int y = manager.mDownloadView.layoutParams.y + 10;
        // Down then up at the same point with no wait counts as a tap.
        touch(button, MotionEvent.ACTION_DOWN, x, y);
        touch(button, MotionEvent.ACTION_UP, x, y);

        // The service starts the reader from the application context, so its intent sits in the
        // application's queue.
        Intent started = nextStarted(ReadClipboardEmptyActivity.class);
        ActivityController<ReadClipboardEmptyActivity> reader =
                Robolectric.buildActivity(ReadClipboardEmptyActivity.class, started).setup();
        // The reader acts only once it has window focus, when the clipboard is read.
        reader.windowFocusChanged(true);
        Intent parse = Shadows.shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(ParsingV2Activity.class.getName(), parse.getComponent().getClassName());
        assertEquals(LINK, ParsingV2Activity.Companion.getPasteUrl());
        // After handing the link on, the reader finishes itself.
        assertTrue(reader.get().isFinishing());
    }

    @Test
    public void withoutPermissionTheToggleAsksForIt() throws Exception {
        // Without permission the manager never shows the button.
        ShadowSettings.setCanDrawOverlays(false);
        Activity main = startApp();
        assertFalse(manager.isShowing(floatview.FloatViewType.DOWNLOAD_FLOAT_VIEW));
        Application app = RuntimeEnvironment.getApplication();
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", app.getPackageName(), null));
        // Gives the settings intent an activity to resolve to, so the request can be started.
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "OverlaySettings";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, settingsPage);

        // With no permission, the toggle opens a FloatPermissionDialog instead of showing the
        // button.
        main.findViewById(R.id.float_view_toggle2).performClick();
        FloatPermissionDialog dialog = (FloatPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The grant button ignores clicks within 500 ms of clock start (BaseClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Grant asks for the overlay settings page for a result.
        dialog.grantButton.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The request code passed back later to onActivityResult.
        assertEquals(20001, request.requestCode);
        // After 600 ms of looper time the delayed guide starts and the dialog is dismissed.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(nextStarted(GuideFloatPermissionDialog.class));
        assertFalse(dialog.isShowing());

        // The user allows it in the settings page and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        ((MainActivity) main).onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        // Returning from settings with permission now granted shows the button, whatever the
        // result code.
        AppLauncher.settle();
        assertTrue(overlayViews().contains(manager.mDownloadView.view));
    }

    /** Splash (which starts the download service hosting the float views), then the main screen. */
    private Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("robolectric.bindRealServices", "true");
        // The launcher's intent starts the splash.
        Activity top = AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), open);
        // Follows at most five hops, stopping once MainActivity is on top.
        for (int i = 0; i < 5 && !(top instanceof MainActivity); i++) {
            AppLauncher.settle();
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            // A start from a non-activity context is queued on the application instead.
            if (next == null) next = Shadows.shadowOf(app).getNextStartedActivity();
            // A chain that stops before MainActivity fails here, naming the last screen.
            assertNotNull("nothing started after " + top.getClass().getSimpleName(), next);
            top = AppLauncher.start(next, open);
        }
        AppLauncher.settle();
        // Robolectric binds the service created by an earlier test of this sandbox again; a fresh
        // process creates it, and its onCreate starts the float views (TTDownloadManager.onServiceCreate).
        Robolectric.buildService(com.dream.era.tools.download.core.downloader.ForegroundServiceDownloader.class).create();
        // Ready means the service's onCreate ran and set the float views up.
        assertTrue(manager.mIsReady);
        return top;
    }

    private static List<View> overlayViews() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow records every view added through the window manager, showing none.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant; metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once dispatched.
        event.recycle();
    }

    /** The next activity the app started from a non-activity context (the service), skipping others. */
    private static Intent nextStarted(Class<?> type) {
        Intent intent;
        // Drains the application's queue, so intents of other types read before a match are
        // discarded.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // No matching start was queued.
        return null;
    }
}
