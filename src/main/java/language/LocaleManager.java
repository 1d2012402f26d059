package language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app locale chosen by the user, stored in the preferences file "language_setting" (keys
 * "key_language", "key_country"). Nothing stored means: the default locale, else the system one.
 */
public final class LocaleManager {
    public static final String PREFS_NAME = "language_setting";

    /** The chosen locale once known in this process; null = read from the file. */
    public static Locale appLocale;

    private LocaleManager() {
    }

    static Locale getStoredLocale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String language = prefs.getString("key_language", "");
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        return new Locale(language, prefs.getString("key_country", ""));
    }

    public static Locale getAppLocale(Context context) {
        Locale locale = appLocale;
        if (locale == null) {
            locale = getStoredLocale(context);
        }
        if (locale == null) {
            locale = LocaleConfig.defaultLocale;
        }
        return locale != null ? locale : LocaleUtils.getSystemLocale(context);
    }

    /** Back to the system language: forgets the stored locale. */
    public static void clearAppLocale(Context context) {
        appLocale = null;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
