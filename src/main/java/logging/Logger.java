package logging;

import android.util.Log;

/**
 * The app's log wrapper over android.util.Log. A message is written only when its level is at
 * least logLevel; every tag gets tagPrefix in front. XBApplication lowers the level to DEBUG and
 * sets the prefix in debug builds only.
 */
public final class Logger {
    /** Lowest android.util.Log priority that is written; below it calls are dropped. */
    public static int logLevel = Log.INFO;
    public static String tagPrefix = "";

    private Logger() {
    }

    private static boolean enabled(int level) {
        return level >= logLevel;
    }

    private static String tag(String tag) {
        return tagPrefix == null ? tag : tagPrefix + tag;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void d(String tag, String msg) {
        if (enabled(Log.DEBUG)) {
            Log.d(tag(tag), text(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled(Log.INFO)) {
            Log.i(tag(tag), text(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled(Log.WARN)) {
            Log.w(tag(tag), text(msg));
        }
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (enabled(Log.WARN)) {
            Log.w(tag(tag), text(msg), t);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled(Log.ERROR)) {
            Log.e(tag(tag), text(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled(Log.ERROR)) {
            Log.e(tag(tag), text(msg), t);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
