package device;

import android.content.Context;
import android.provider.Settings;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

/** The device id shown in the About page's diagnostics: ANDROID_ID, or "" when unavailable. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId() {
        Context context = XBApplication.instance;
        String id = context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        return id != null ? id : "";
    }
}
