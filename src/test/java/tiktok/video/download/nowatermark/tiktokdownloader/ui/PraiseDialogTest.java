/*
 * Checks the rating prompt held by the PraiseManager singleton. With expiredTimeMs moved a minute
 * ahead, each onDownloadFinished call shows a PraiseDialog over the host screen. Its feedback
 * button closes the prompt and starts FeedbackActivity. On a second prompt, the rate button starts
 * an intent for the Play Store page of the app's package. Both starts are read from the
 * application's shadow.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import praise.PraiseDialog;
import praise.PraiseManager;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.FeedbackActivity;

/** The rating prompt shows once a download finished; feedback opens the form, rate the store. */
@RunWith(RobolectricTestRunner.class)
public class PraiseDialogTest {
    @Test
    public void promptAfterAFinishedDownloadOpensFeedbackOrTheStore() {
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The manager is a shared singleton, so the expiry time set here is still in effect on the
        // second call.
        PraiseManager manager = PraiseManager.Holder.instance;
        // The built-in config ends on 2026-04-28; a config still running is the condition here.
        manager.expiredTimeMs = System.currentTimeMillis() + 60_000L;

        manager.onDownloadFinished(host);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PraiseDialog && prompt.isShowing());
        prompt.findViewById(R.id.button_rate_feedback).performClick();
        assertFalse(prompt.isShowing());
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());

        // After the first prompt was answered with feedback, a second finished download shows the
        // prompt again.
        manager.onDownloadFinished(host);
        prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.button_rate).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store intent's data is the Play Store details URL with the app's own package name as
        // id.
        assertEquals("https://play.google.com/store/apps/details?id=" + host.getPackageName(),
                store.getDataString());
    }
}
