package store;

/**
 * Result of a purchase query: the billing response code and whether the VIP product is owned.
 * May be called off the main thread.
 */
public interface PurchaseCallback {
    void onResult(int billingResultCode, boolean success);
}
