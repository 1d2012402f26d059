package common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

/**
 * Build facts: version and package from the package manager, channel and market constants.
 * This is the Google Play release build, so isDebug() is false and the channel is Google Play.
 */
public final class AppInfo {
    /**
     * Channel name; the code compares it with "update_huawei", "update_tengxun", "update_vivo",
     * "update_xiaomi", so this build's Play channel is written the same way (name inferred).
     */
    public static final String CHANNEL = "update_google";
    /** Market name read by the rating dialog; the same value as the channel. */
    public static final String MARKET = CHANNEL;

    private AppInfo() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    /** The flag handed to the SDK channel parameters: the channel name. */
    public static String getChannelFlag() {
        return CHANNEL;
    }

    public static String getMarket() {
        return MARKET;
    }

    public static boolean isGooglePlay() {
        return true;
    }

    public static String getPackageName() {
        Context context = XBApplication.instance;
        return context != null ? context.getPackageName() : "";
    }

    private static PackageInfo packageInfo() {
        Context context = XBApplication.instance;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? PackageInfoCompat.getLongVersionCode(info) : 0L;
    }
}
