package store;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import logging.Logger;
import prefs.PrefsHolder;

/**
 * The process-wide billing connection: the Play Billing client (replaced by each
 * GoogleBillingActivity), the screen listening for its state, the callback that receives purchase
 * updates, and the one owner of the VIP state, the purchase flag persisted in PrefsHolder's
 * preferences. Only a purchase handled by the billing layer sets it.
 */
public final class BillingConnection {
    private static final String TAG = "BillingConnection";
    /** Set true once a purchase is acknowledged or found by a purchase query. */
    public static final String KEY_PURCHASED = "key_vip_purchased";

    public static final class Holder {
        public static final BillingConnection INSTANCE = new BillingConnection();

        private Holder() {
        }
    }

    /** The screen told about connection setup and loss. */
    public volatile BillingClientStateListener stateListener;
    public volatile BillingClient client;
    /** Receives purchase updates; set once a purchase flow was launched. */
    public volatile BillingCallback callback;

    private BillingConnection() {
    }

    /** Starts connecting the client; the result goes to the current stateListener. */
    public void connect() {
        BillingClient billingClient = client;
        if (billingClient == null) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Logger.debug(TAG, "onBillingSetupFinished: " + result.getResponseCode() + " " + result.getDebugMessage());
                BillingClientStateListener listener = stateListener;
                if (listener != null) {
                    listener.onBillingSetupFinished(result);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                BillingClientStateListener listener = stateListener;
                if (listener != null) {
                    listener.onBillingServiceDisconnected();
                }
            }
        });
    }

    public boolean isConnected() {
        BillingClient billingClient = client;
        return billingClient != null && billingClient.isReady();
    }

    /** Persists the purchase state. */
    public void setPurchased(boolean purchased) {
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_PURCHASED, purchased).apply();
        }
    }

    /** True when a purchase is recorded. */
    public boolean isVip() {
        return PrefsHolder.getInstance().getBoolean(KEY_PURCHASED, Boolean.FALSE);
    }
}
