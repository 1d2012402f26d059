package store;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import logging.Logger;

/**
 * The client's purchases listener: hands Play's purchase updates to the connection's current
 * callback (set when a purchase flow was launched).
 */
public class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public final BillingConnection connection;

    public PurchasesUpdatedHandler(BillingConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        BillingCallback callback = connection.callback;
        if (callback == null) {
            Logger.debug("PurchasesUpdatedHandler", "onPurchasesUpdated() without a callback: " + result.getResponseCode());
            return;
        }
        callback.onPurchasesUpdated(result, purchases);
    }
}
