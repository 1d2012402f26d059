package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

/**
 * Resources of the application context (XBApplication.instance), for code that has no Context of
 * its own. Usable once XBApplication.onCreate has run.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    private static Context context() {
        return XBApplication.instance;
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /** Shows the string resource as a short toast on the application context. */
    public static void showToast(int resId) {
        ToastUtils.makeText(context(), getString(resId), Toast.LENGTH_SHORT).show();
    }
}
