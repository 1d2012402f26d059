package store;

import android.content.SharedPreferences;

import common.AppInfo;
import prefs.PrefsHolder;

/**
 * The one owner of the VIP state: the purchase flag persisted in PrefsHolder's preferences.
 * (The billing client side of this class is added with the billing work.)
 */
public final class BillingConnection {
    /** Set true once a purchase is consumed/acknowledged. */
    public static final String KEY_PURCHASED = "key_vip_purchased";
    /** Written by the About page's debug switch; honoured only in debug builds. */
    public static final String KEY_DEBUG_FORCE_VIP = "key_google_debug_force_vip";

    public static final class Holder {
        public static final BillingConnection INSTANCE = new BillingConnection();

        private Holder() {
        }
    }

    private BillingConnection() {
    }

    /** Persists the purchase state. */
    public void setPurchased(boolean purchased) {
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_PURCHASED, purchased).apply();
        }
    }

    /** True when the purchase is recorded (or, in a debug build only, forced by the debug switch). */
    public boolean isVip() {
        PrefsHolder prefs = PrefsHolder.getInstance();
        if (prefs.getBoolean(KEY_PURCHASED, Boolean.FALSE)) {
            return true;
        }
        return AppInfo.isDebug() && prefs.getBoolean(KEY_DEBUG_FORCE_VIP, Boolean.FALSE);
    }
}
