package adconfig;

import common.AppInfo;
import prefs.PrefsHolder;
import store.BillingConnection;

/**
 * Whether ads may show, as the About page's diagnostics print it: not for a VIP, and not in a debug
 * build whose "forbid ads" switch (debug_forbid_ad) is on. No separate splash / tools settings
 * exist, so those follow the overall flag.
 */
public final class AdConfig {
    public static final class AdConfigHolder {
        public static final AdConfig INSTANCE = new AdConfig();

        private AdConfigHolder() {
        }
    }

    private AdConfig() {
    }

    public boolean isAllAdEnabled() {
        if (BillingConnection.Holder.INSTANCE.isVip()) {
            return false;
        }
        return !(AppInfo.isDebug() && PrefsHolder.getInstance().getBoolean("debug_forbid_ad", Boolean.FALSE));
    }

    public boolean isSplashAdEnabled() {
        return isAllAdEnabled();
    }

    public boolean isToolsAdEnabled() {
        return isAllAdEnabled();
    }
}
