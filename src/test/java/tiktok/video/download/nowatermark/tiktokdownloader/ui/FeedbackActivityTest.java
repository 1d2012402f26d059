/*
 * Checks the feedback form: submit starts disabled, selecting the download-failure option enables
 * it, and a click logs the feedback event, shows a success toast and finishes the screen.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import logging.Logger;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.FeedbackActivity;

/** Submit is enabled by one option, logs the feedback event, toasts and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void submitNeedsAnOptionThenLogsToastsAndCloses() {
        Logger.logLevel = Log.DEBUG; // the analytics stand-in logs its events at debug level
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView submit = feedback.findViewById(R.id.submit_advice);
        assertFalse(submit.isEnabled());

        // Selecting a single option is enough to enable submit.
        feedback.findViewById(R.id.download_fail).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        // ShadowLog records every Log call. One message must carry both the event name and
        // "is_download_fail=1", which ties the chosen option to that parameter.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                l -> l.msg.contains("udo_feedback") && l.msg.contains("is_download_fail=1")));
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
