/*
 * Records analytics events. Each helper builds a parameter map with an is_vip flag taken from
 * CommonUtils.isSupportedFeature, sends it through CommonUtils.reportEvent, then passes the same
 * map to logEvent. logEvent writes a debug line with the map as JSON, using Gson on a pool thread
 * when called from the main thread and inline otherwise.
 */
package app.util;

import android.os.Looper;

import java.util.HashMap;

import app.util.CommonUtils;
import app.concurrent.ThreadPool;
import com.google.gson.Gson;
import logging.Logger;

public class XBEventUtils {

    /**
     * Logs "name: {json}", for example "xb_video_play: {\"xb_type\":\"a\",\"is_vip\":\"0\"}".
     * HashMap order is not fixed, so the key order can vary. On the main thread the map is read
     * later by a pool thread, so changes the caller makes after the call can appear in the log.
     */
    public static void logEvent(final String name, final HashMap<String, Object> params) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        if (mainThread) {
            // Serialize off the main thread
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    String msg = new Gson().toJson(params);
                    msg = name + ": " + msg;
                    Logger.d("XBEventUtils", msg);
                }
            };
            ThreadPool.executor.submit(r);
        } else {
            String msg = new Gson().toJson(params);
            msg = name + ": " + msg;
            Logger.d("XBEventUtils", msg);
        }
    }

    public static void logPraiseDialog(String type, String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("xb_type", type);
        params.put("xb_name", name);
        // "1" when isSupportedFeature returns true, otherwise "0", stored as a string rather than
        // a boolean.
        params.put("is_vip", CommonUtils.isSupportedFeature() ? "1" : "0");
        String eventName = "xb_praise_dialog";
        CommonUtils.reportEvent(eventName, params);
        logEvent(eventName, params);
    }

    public static void logVideoPreview(String xbType, boolean isPreviewMode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("xb_type", xbType);
        params.put("is_vip", CommonUtils.isSupportedFeature() ? "1" : "0");
        // The flag picks one of two event names; true gives xb_video_preview and false gives
        // xb_video_play.
        String eventName = isPreviewMode ? "xb_video_preview" : "xb_video_play";
        CommonUtils.reportEvent(eventName, params);
        logEvent(eventName, params);
    }
}
