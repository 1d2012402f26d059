package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import common.AppInfo;

public class AppUtils
{
    public static String marketPackage = "";

    public static Uri getMarketUri()
    {
        return Uri.parse("market://details?id=" + AppInfo.getPackageName());
    }

    /**
     * Returns false for a null context, an empty name, a lookup that throws (for example when the
     * package is not installed), or an app that is installed but disabled.
     */
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        boolean result = false;
        PackageInfo packageInfo = null;
        if (context == null)
            return false;

        if (!TextUtils.isEmpty(packageName))
        {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e)
            {
                return false;
            }
        }

        if ((packageInfo != null) && (packageInfo.applicationInfo.enabled)) {
            result = true;
        }
        return result;
    }
}
