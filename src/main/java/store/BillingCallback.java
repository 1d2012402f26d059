package store;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The purchase screen's side of the billing layer: product details for the purchase flow, purchase
 * updates from Play, and the end of handling a purchase.
 */
public interface BillingCallback {
    void onProductDetails(List<ProductDetails> productDetailsList);

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);

    /** The purchase with this token is handled (acknowledged). */
    void onConsumed(String token);
}
