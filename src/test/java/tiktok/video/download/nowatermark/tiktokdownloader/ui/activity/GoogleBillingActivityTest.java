/*
 * Tests the VIP purchase screen against the BillingConnection singleton on a host with no Play
 * Store. Buying reports that billing is not ready and leaves the user unpaid. A purchase handed to
 * PurchasesUpdatedHandler reaches the screen through connection.callback and sets VIP. Restoring
 * with nothing bought offers feedback. Each test resets the purchased flag and the callback first,
 * because the singleton keeps them between tests. open() builds the screen and moves the clock
 * past the buttons' click delay. latestConfirmDialog runs pending main-thread work and then
 * returns the ConfirmDialog that is showing.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ConfirmDialog;
import store.BillingConnection;
import store.PurchasesUpdatedHandler;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/** The VIP purchase screen over Play Billing, with no Play Store on the host. */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingActivityTest {
    /**
     * The same singleton instance serves every test and the screen, so state set here is what the
     * screen sees.
     */
    private final BillingConnection connection = BillingConnection.Holder.INSTANCE;

    @Before
    public void unpaid() {
        connection.setPurchased(false);
        connection.callback = null;
    }

    private GoogleBillingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleBillingActivity.class);
        GoogleBillingActivity activity = Robolectric.buildActivity(GoogleBillingActivity.class, intent).setup().get();
        // The buttons ignore a click within 500 ms of the (clock's) start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private ConfirmDialog latestConfirmDialog() {
        // Idles first, so a dialog posted to the main thread is shown before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(dialog.isShowing());
        return (ConfirmDialog) dialog;
    }

    @Test
    public void buyWithoutPlayStoreReportsBillingUnavailableAndStaysUnpaid() {
        GoogleBillingActivity activity = open();
        activity.findViewById(R.id.tv_buy).performClick();

        ConfirmDialog dialog = latestConfirmDialog();
        // With no connection the loading dialog closes again and isPurchasing drops back to false,
        // so the screen is ready for another attempt.
        assertEquals(activity.getString(R.string.billing_not_ready), dialog.title);
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.isPurchasing);
        assertFalse(connection.isConnected());
        assertFalse(connection.isVip());

        // "Buy" starts the purchase again (billing is still unavailable: a new error dialog).
        TextView buy = dialog.findViewById(R.id.tv_cancel);
        assertEquals(activity.getString(R.string.buy), buy.getText().toString());
        buy.performClick();
        ConfirmDialog again = latestConfirmDialog();
        // Buying again opens a new dialog instance and dismisses the old one.
        assertTrue(again != dialog);
        assertFalse(dialog.isShowing());
        // "Restore purchase" only closes it.
        TextView restore = again.findViewById(R.id.tv_confirm);
        assertEquals(activity.getString(R.string.resume_purchase), restore.getText().toString());
        restore.performClick();
        assertFalse(again.isShowing());
        // The restore button only closes the dialog; the latest dialog is still the same one.
        assertTrue(ShadowDialog.getLatestDialog() == again);
        assertFalse(connection.isVip());
    }

    @Test
    public void purchaseDeliveredToTheListenerSetsVip() throws Exception {
        GoogleBillingActivity activity = open();
        // Test-only: what a launched purchase flow leaves behind, then Play's answer built here.
        connection.callback = activity.eventListener;
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.test\",\"productIds\":[\"life_member\"],"
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "test-signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The handler is called directly with an OK result and the single purchase, which is where
        // a launched purchase flow would report.
        new PurchasesUpdatedHandler(connection).onPurchasesUpdated(ok, Collections.singletonList(purchase));

        ConfirmDialog dialog = latestConfirmDialog();
        assertEquals(activity.getString(R.string.buy_success), dialog.title);
        assertTrue(connection.isVip());
    }

    @Test
    public void restoreWithNothingBoughtOffersFeedback() {
        GoogleBillingActivity activity = open();
        activity.findViewById(R.id.tv_restore).performClick();

        ConfirmDialog dialog = latestConfirmDialog();
        assertEquals(activity.getString(R.string.resume_fail_tips), dialog.title);
        assertFalse(connection.isVip());

        // Here tv_cancel is labelled Feedback, and clicking it starts FeedbackActivity from the
        // purchase screen.
        TextView feedback = dialog.findViewById(R.id.tv_cancel);
        assertEquals(activity.getString(R.string.feedback), feedback.getText().toString());
        feedback.performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
