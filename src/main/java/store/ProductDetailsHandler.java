/*
 * Handles the result of a product-details query. It clears the manager's querying flag first,
 * whatever the outcome. On an OK response it passes the details list to the screen's callback. Any
 * other response code goes through the manager's reportError with the retry text, which the host
 * screen then shows.
 */
package store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import app.common.ResourceStrings;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The purchase screen's product-details listener: ends the manager's query and hands the details
 * to the screen, or reports the failure.
 */
public class ProductDetailsHandler implements ProductDetailsResponseListener {
    public final BillingManager manager;
    public final BillingCallback listener;

    public ProductDetailsHandler(BillingManager manager, BillingCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
        // Cleared before the response code is checked, so a failed query leaves the manager idle
        // as well.
        manager.querying = false;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onProductDetails(productDetailsList);
        } else {
            manager.reportError(result.getResponseCode(), ResourceStrings.getString(R.string.retry_tips));
        }
    }
}
