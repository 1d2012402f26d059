package store;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import app.common.ResourceStrings;
import logging.Logger;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The billing work of one purchase screen over the shared connection: purchase queries (restore
 * and the pending-purchase check), handling a bought purchase, and errors reported to the screen.
 */
public class BillingManager {
    private static final String TAG = "GoogleBillingManager";
    /** The one in-app product: lifetime VIP. */
    public static final String PRODUCT_ID = "life_member";

    public final BillingHost host;
    /** True while a product-details query is running. */
    public volatile boolean querying;

    public BillingManager(BillingHost host) {
        this.host = host;
    }

    /**
     * Queries the owned in-app purchases. Finding a bought life_member records VIP (acknowledging
     * the purchase if Play has not yet) and reports success; anything else reports false with the
     * response code.
     */
    public void queryPurchases(int type, PurchaseCallback callback) {
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        BillingClient client = connection.client;
        if (client == null) {
            callback.onResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, false);
            return;
        }
        Logger.debug(TAG, "queryPurchases() type: " + type);
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();
        client.queryPurchasesAsync(params, (BillingResult result, List<Purchase> purchases) -> {
            boolean owned = false;
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getProducts().contains(PRODUCT_ID)
                            && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        owned = true;
                        if (!purchase.isAcknowledged()) {
                            acknowledge(client, purchase, null);
                        }
                    }
                }
            }
            Logger.debug(TAG, "queryPurchases() result: " + result.getResponseCode() + ", owned: " + owned);
            if (owned) {
                connection.setPurchased(true);
            }
            callback.onResult(result.getResponseCode(), owned);
        });
    }

    /**
     * Handles a bought purchase: acknowledges it when needed, then tells the callback. A pending
     * purchase is left for the next purchase query.
     */
    public void handlePurchase(BillingCallback callback, Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Logger.debug(TAG, "handlePurchase() not purchased yet, state: " + purchase.getPurchaseState());
            return;
        }
        if (purchase.isAcknowledged()) {
            callback.onConsumed(purchase.getPurchaseToken());
            return;
        }
        BillingClient client = BillingConnection.Holder.INSTANCE.client;
        if (client == null) {
            reportError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, ResourceStrings.getString(R.string.retry_tips));
            return;
        }
        acknowledge(client, purchase, callback);
    }

    private void acknowledge(BillingClient client, Purchase purchase, BillingCallback callback) {
        String token = purchase.getPurchaseToken();
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        client.acknowledgePurchase(params, result -> {
            Logger.debug(TAG, "acknowledgePurchase() result: " + result.getResponseCode());
            if (callback == null) {
                return;
            }
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                callback.onConsumed(token);
            } else {
                reportError(result.getResponseCode(), ResourceStrings.getString(R.string.retry_tips));
            }
        });
    }

    /** Logs the error and shows it on the screen (which closes its loading dialog). */
    public void reportError(int code, String message) {
        Logger.debug(TAG, "reportError() code: " + code + ", msg: " + message);
        host.showErrorOnUiThread(message);
    }
}
