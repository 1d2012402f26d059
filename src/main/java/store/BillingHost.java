package store;

/**
 * The screen a BillingManager reports to. Errors may be reported off the main thread.
 */
public interface BillingHost {
    void showErrorOnUiThread(String error);
}
