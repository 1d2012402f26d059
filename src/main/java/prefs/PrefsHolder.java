package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

/**
 * Holds the app's SharedPreferences file "scr_config.prefs" (the file XBApplication also reads in
 * attachBaseContext). The file is opened on the first getInstance() after XBApplication.instance
 * is set; before that, preferences stays null and callers skip their read or write.
 */
public final class PrefsHolder {
    public static final String FILE_NAME = "scr_config.prefs";

    private static final PrefsHolder INSTANCE = new PrefsHolder();

    public SharedPreferences preferences;

    private PrefsHolder() {
    }

    public static PrefsHolder getInstance() {
        PrefsHolder holder = INSTANCE;
        if (holder.preferences == null) {
            synchronized (holder) {
                Context context = XBApplication.instance;
                if (holder.preferences == null && context != null) {
                    holder.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return holder;
    }

    /** The stored value, or defValue when the key is absent or the file is not open yet. */
    public boolean getBoolean(String key, Boolean defValue) {
        boolean def = defValue != null && defValue;
        SharedPreferences prefs = preferences;
        return prefs != null ? prefs.getBoolean(key, def) : def;
    }
}
