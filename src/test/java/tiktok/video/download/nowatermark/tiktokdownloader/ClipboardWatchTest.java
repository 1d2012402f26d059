/*
 * Checks clipboard watching as the app goes to the background and comes back. backgroundTrip stops
 * the main screen, puts text on the clipboard, restarts it and advances the looper so the delayed
 * check runs. A new link brings up a TextConfirmDialog whose confirm button opens
 * ParsingV2Activity with that link. Text registered as the app's own copy shows nothing.
 * freshProcess re-registers the activity monitor on each test's Application, because the app does
 * so only in the first.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.TextConfirmDialog;
import appstate.AppStateMonitor;
import clipboard.ClipboardReadManager;

@RunWith(RobolectricTestRunner.class)
public class ClipboardWatchTest {
    /**
     * The link the user copies elsewhere; it should be offered.
     */
    static final String LINK = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101";
    /**
     * A link the app marks as its own copy; it should not be offered.
     */
    static final String OWN = "https://www.tiktok.com/@lena.cooks/video/7310000000000000102";

    @Before
    public void freshProcess() {
        // Robolectric runs every test in one process with a new Application each: the app
        // registers its activity monitor in the first one only.
        AppStateMonitor.startedActivities.clear();
        // Registering the shared monitor on this Application lets it see this test's activity
        // starts and stops.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppStateMonitor.Holder.INSTANCE);
    }

    static void backgroundTrip(ActivityController<MainActivity> main, String clip) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Stopping the only activity makes the app count as in the background.
        main.pause().stop();
        // The clip changes while the app is away, as when copying in another app.
        clipboard.setPrimaryClip(ClipData.newPlainText("tt", clip));
        // Coming back to the foreground is what triggers the clipboard check.
        main.restart().resume();
        // The check is posted with a delay; 1600 ms of looper time lets it run.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void newLinkAfterBackgroundTripIsConfirmedThenParsed() {
        ActivityController<MainActivity> main = AppStart.mainScreen(null);
        // The same wait after the first start lets any start-up clipboard check finish before the
        // trip.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);

        backgroundTrip(main, LINK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirmation comes first: the link is not parsed until the user agrees.
        assertTrue(dialog instanceof TextConfirmDialog);
        assertTrue(dialog.isShowing());
        // Confirming opens the parse screen from the main activity.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent parse = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ParsingV2Activity.class.getName(), parse.getComponent().getClassName());
        // The link reaches the parse screen through a companion property, not only through the
        // intent.
        assertEquals(LINK, ParsingV2Activity.Companion.getPasteUrl());

        // Text the app copied itself is not offered.
        ClipboardReadManager.instance.setOwnerClipboardText(OWN);
        // Same trip with the app's own text on the clipboard.
        backgroundTrip(main, OWN);
        // No new dialog was created, and the earlier one is closed, so nothing was offered.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }
}
