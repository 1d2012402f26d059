/*
 * Static helpers used across the app: a screen size read once from a stored preference and then
 * cached, display density, network state, file-size and float formatting, public download folders,
 * and launching activities or URLs. getScreenWidth and getScreenHeight both go through
 * getScreenSize and share its static screenSize cache. showResultFloat shows a short message
 * either as an overlay window with a scheduled FloatDismissTask, or as a toast when the overlay
 * permission flag is off. The three intent helpers set FLAG_ACTIVITY_NEW_TASK, so any Context, not
 * only an activity, can start them.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ToastUtils;

import logging.Logger;

import floatview.FloatDismissTask;
import floatview.FloatTouchListener;
import floatview.FloatViewManager;
import floatview.ResultFloat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

import prefs.PrefsHolder;

import tiktok.video.download.nowatermark.tiktokdownloader.MainActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.FeedbackActivity;

public class DeviceUtils {
    /**
     * Cache filled by getScreenSize. Once it is non-null it is returned as is and the preference
     * is not read again; it is public, so callers can also set it directly.
     */
    public static int[] screenSize;

    /**
     * Parses the "xb_screen_size" preference, three '#'-separated positive ints, into a three-slot
     * array and stores it in screenSize. The method is synchronized, so only one thread parses at
     * a time, and every later call returns the cached array.
     */
    public static synchronized int[] getScreenSize() {
        if (screenSize != null) {
            return screenSize;
        }
        int[] size = new int[3];
        size[0] = 0;
        size[1] = 0;
        size[2] = 0;
        // non-zero when the result gets cached
        int cache = 1;

        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        String value = preferences != null ? preferences.getString("xb_screen_size", "") : "";
        // An empty value, or one without exactly three parts, leaves cache at 1. An all-zero size is
        // then cached and later calls return it without rereading.
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split("#");
            if (parts != null && parts.length == 3) {
                int j = 0;
                // Accepts parts from left to right and stops at the first one that is not a
                // positive int, with j counting the accepted parts. For "2#1080#1920", j reaches 3
                // and the array is cached. For "2#0#1920", j stops at 1, cache becomes 0, and
                // nothing is stored.
                while (j < 3) {
                    try {
                        int num = Integer.parseInt(parts[j]);
                        if (num > 0) {
                            size[j] = num;
                            j++;
                            continue;
                        }
                    } catch (Throwable e) {
                        Logger.logError("ScrUtils", e.getLocalizedMessage(), e);
                    }
                    break;
                }
                if (j == 3) {
                    cache = 1;
                } else {
                    cache = 0;
                }
            }
        }
        if (cache != 0) {
            Logger.logInfo("ScrUtils", "getScreenSize() \u89e3\u6790\u51fa\u5c4f\u5e55\u5c3a\u5bf8");
            screenSize = size;
        }
        // May return null when the stored value was rejected and nothing had been cached before.
        return screenSize;
    }

    /**
     * Reads slot 1 of the cached array, so "2#1080#1920" gives 1080. Returns 0 when getScreenSize
     * returns null.
     */
    public static int getScreenWidth() {
        int[] size = getScreenSize();
        int i;
        if (size == null) {
            i = 0;
        } else {
            i = 1;
        }
        int j;
        if ((i != 0) && (size.length == 3)) {
            j = 1;
        } else {
            j = 0;
        }
        if (j != 0) {
            return size[1];
        }
        return 0;
    }

    /**
     * Reads slot 2 of the same array, so "2#1080#1920" gives 1920, or 0 when there is no array.
     */
    public static int getScreenHeight() {
        int[] size = getScreenSize();
        int i;
        if (size == null) {
            i = 0;
        } else {
            i = 1;
        }
        int j;
        if ((i != 0) && (size.length == 3)) {
            j = 1;
        } else {
            j = 0;
        }
        if (j != 0) {
            return size[2];
        }
        return 0;
    }

    /** The screen's density in dpi (120 ldpi, 160 mdpi, 240 hdpi, ...). */
    public static int getDensityDpi() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /** The screen density of the app's display metrics (1.0 = mdpi). */
    public static float getDensity() {
        return XBApplication.instance.getResources().getDisplayMetrics().density;
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // Needed to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * True when the active network is connected or still connecting. No active network, or any
     * failure while getting the service, gives false.
     */
    public static boolean isNetworkConnected() {
        try {
            Object service = XBApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = ((ConnectivityManager)service).getActiveNetworkInfo();
            if ((info != null) && (info.isConnectedOrConnecting())) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * When FloatViewManager's holder reports the overlay permission, an empty text returns false
     * and shows nothing. Otherwise the view is inflated and added to the WindowManager, and a
     * FloatDismissTask is posted after the delay. Without the permission a toast is shown and true
     * is returned, even for empty text.
     */
    public static boolean showResultFloat(final Context ctx, final Drawable drawable, final String text, final long timeout) {
        if (FloatViewManager.FloatViewManagerHolder.INSTANCE.mHasPermission) {
            ResultFloat floatParams = new ResultFloat();
            if (!TextUtils.isEmpty(text)) {
                floatParams.context = ctx;
                floatParams.windowManager = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE));
                XBApplication.instance.getResources().getDisplayMetrics();
                int windowType;
                // TYPE_APPLICATION_OVERLAY is required from API 26; older versions use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowType = WindowManager.LayoutParams.TYPE_PHONE;
                }
                // The window wraps its content. These flags keep the overlay from taking focus,
                // let touches outside it reach the windows behind, and still report those outside
                // touches.
                floatParams.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, windowType,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.RGBA_8888);
                floatParams.layoutParams.gravity = Gravity.CENTER;
                floatParams.view = LayoutInflater.from(floatParams.context).inflate(R.layout.float_view_result, null);
                floatParams.textView = ((TextView)floatParams.view.findViewById(R.id.titleTv));
                floatParams.imageView = ((ImageView)floatParams.view.findViewById(R.id.closeBtn));
                floatParams.textView.setText(text);
                floatParams.imageView.setImageDrawable(drawable);
                floatParams.view.setOnTouchListener(new FloatTouchListener(floatParams));
                // A failed addView is only logged; the dismiss task is still posted and true is
                // still returned.
                try {
                    floatParams.windowManager.addView(floatParams.view, floatParams.layoutParams);
                } catch (Throwable e) {
                    Logger.logError("AddResultFloatView", "initWindow() addView\u5f02\u5e38\uff1a " + e.getLocalizedMessage(), e);
                }
                // A timeout of zero or less, or above 60000 ms, falls back to 3000 ms: 0 gives
                // 3000, 5000 stays 5000, and 90000 gives 3000.
                long delay = timeout;
                if ((timeout <= 0) || (timeout > 60000)) {
                    delay = 3000;
                }
                floatParams.handler.postDelayed(new FloatDismissTask(floatParams), delay);
                return true;
            }
            return false;
        }
        ToastUtils.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * places: 0 to 6 decimals. With trimZeros true, the shortest pattern that matches v exactly
     * in float is used: (2.5f, 3, true) gives "2.5" and (2.5f, 3, false) gives "2.500". places of 0
     * or less truncates, so 2.9f gives "2". DecimalFormat uses the default locale, so the
     * separator may be a comma.
     */
    public static String formatFloat(float v, int places, boolean trimZeros)
    {
        if (places <= 0)
        {
            // The int cast truncates toward zero, so -2.9f gives "-2".
            return String.valueOf((int)v);
        }

        switch(places)
        {
            case 1:
                if (trimZeros && (int)(v * 1.0F) * 1.0F == v)
                {
                    return String.valueOf((int)v);
                }

                // DecimalFormat rounds half-even by default, so a non-whole 2.25f formats as
                // "2.2".
                return new DecimalFormat("##0.0").format(v);

            case 2:
                if (trimZeros)
                {
                    if ((int)(v * 1.0F) * 1.0F == v)
                    {
                        return String.valueOf((int)v);
                    }

                    if ((int)(v * 10.0F) * 1.0F == v * 10.0F)
                    {
                        return new DecimalFormat("##0.0").format(v);
                    }
                }

                return new DecimalFormat("##0.00").format(v);

            // Each trim test multiplies v by a power of ten and compares the int-truncated product
            // with the product itself. It passes only when no digits remain past that place. For
            // (2.25f, 3, true): 2 != 2.25 and 22 != 22.5, but 225 == 225, so "##0.00" gives
            // "2.25".
            case 3:
                if (trimZeros)
                {
                    if ((int)(v * 1.0F) * 1.0F == v)
                    {
                        return String.valueOf((int)v);
                    }

                    if ((int)(v * 10.0F) * 1.0F == v * 10.0F)
                    {
                        return new DecimalFormat("##0.0").format(v);
                    }

                    if ((int)(v * 100.0F) * 1.0F == v * 100.0F)
                    {
                        return new DecimalFormat("##0.00").format(v);
                    }
                }

                return new DecimalFormat("##0.000").format(v);

            case 4:
                if (trimZeros)
                {
                    if ((int)(v * 1.0F) * 1.0F == v)
                    {
                        return String.valueOf((int)v);
                    }

                    if ((int)(v * 10.0F) * 1.0F == v * 10.0F)
                    {
                        return new DecimalFormat("##0.0").format(v);
                    }

                    if ((int)(v * 100.0F) * 1.0F == v * 100.0F)
                    {
                        return new DecimalFormat("##0.00").format(v);
                    }

                    if ((int)(v * 1000.0F) * 1.0F == 1000.0F * v)
                    {
                        return new DecimalFormat("##0.000").format(v);
                    }
                }

                return new DecimalFormat("##0.0000").format(v);

            case 5:
                if (trimZeros)
                {
                    if ((int)(v * 1.0F) * 1.0F == v)
                    {
                        return String.valueOf((int)v);
                    }
                    if ((int)(v * 10.0F) * 1.0F == v * 10.0F) {
                        return new DecimalFormat("##0.0").format(v);
                    }
                    if ((int)(v * 100.0F) * 1.0F == v * 100.0F) {
                        return new DecimalFormat("##0.00").format(v);
                    }
                    if ((int)(v * 1000.0F) * 1.0F == 1000.0F * v) {
                        return new DecimalFormat("##0.000").format(v);
                    }
                    if ((int)(v * 10000.0F) * 1.0F == 10000.0F * v) {
                        return new DecimalFormat("##0.0000").format(v);
                    }
                }

                return new DecimalFormat("##0.00000").format(v);

            case 6:
                if (trimZeros)
                {
                    if (((int)(v * 1.0F) * 1.0F == v))
                    {
                        return String.valueOf((int)v);
                    }
                    if ((int)(v * 10.0F) * 1.0F == v * 10.0F)
                    {
                        return new DecimalFormat("##0.0").format(v);
                    }

                    if ((int)(v * 100.0F) * 1.0F == v * 100.0F)
                    {
                        return new DecimalFormat("##0.00").format(v);
                    }

                    if ((int)(v * 1000.0F) * 1.0F == v * 1000.0F)
                    {
                        return new DecimalFormat("##0.000").format(v);
                    }

                    if ((int)(v * 10000.0F) * 1.0F == 10000.0F * v)
                    {
                        return new DecimalFormat("##0.0000").format(v);
                    }

                    if ((int)(v * 100000.0F) * 1.0F == 100000.0F * v)
                    {
                        return new DecimalFormat("##0.00000").format(v);
                    }
                }

                return new DecimalFormat("##0.000000").format(v);
        }

        // places above 6 falls back to Float's own text, for example "2.5".
        return String.valueOf(v);
    }

    /**
     * Returns the tt_music folder under a fixed subfolder of the public Downloads directory,
     * creating any missing parent folders. The result of mkdirs is not checked, so the File is
     * returned even if creation failed.
     */
    public static File getMusicDownloadDir() {
        File result = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/UDownloader/tt_music");
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    /**
     * Same as getMusicDownloadDir, but for the tt_video folder.
     */
    public static File getVideoDownloadDir() {
        File result = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/UDownloader/tt_video");
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    /**
     * Does nothing for a null context. Each map entry with a non-empty key becomes a string extra;
     * entries with a null or empty key are skipped, while null values are still put.
     */
    public static void openMainActivity(Context context, Map<String, String> map) {
        if (context == null) {
            return;
        }
        Intent result = new Intent(context, MainActivity.class);
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                    result.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        context.startActivity(result);
    }

    /**
     * Picks the unit from whole kilobytes and megabytes: above 500 MB gives gigabytes, above 500
     * KB gives megabytes, and anything else gives kilobytes, always with two decimals. 1048576
     * gives kbs 1024 and mbs 1, so "1.00 M". 512000 gives kbs 500, which is not above 500, so
     * "500.00 KB". Zero or negative sizes give "0 M".
     */
    public static String formatFileSize(long fileSize) {
        String size = "";
        if (fileSize <= 0) {
            return "0 M";
        }
        float tmpFileSize = Float.parseFloat(String.valueOf(fileSize));

        DecimalFormat df = new DecimalFormat("##0.00");
        final long kbs = fileSize / 1024;
        final long mbs = kbs / 1024;

        if (mbs > 500) {
            size = df.format(tmpFileSize / 1024 / 1024 / 1024) + " G";
        } else if (kbs > 500) {
            size = df.format(tmpFileSize / 1024 / 1024) + " M";
        } else {
            size = df.format(tmpFileSize / 1024) + " KB";
        }
        return size;
    }

    /**
     * Turns a layout dimension into a measure spec. WRAP_CONTENT becomes UNSPECIFIED; every other
     * value, including MATCH_PARENT, becomes EXACTLY with the size bits of that value, so a plain
     * 200 gives EXACTLY 200.
     */
    public static int toMeasureSpec(int size) {
        int mode = View.MeasureSpec.EXACTLY;
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    /**
     * Starts an implicit intent that carries only the parsed URL as data. Any failure, such as no
     * activity to handle it or a null context, is printed and returns false.
     */
    public static boolean openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
