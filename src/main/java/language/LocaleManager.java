package language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app locale chosen by the user, kept in the preferences file "language_setting" (keys
 * key_language / key_country). None stored means the app follows the system language.
 */
public final class LocaleManager {
    public static final String FILE_NAME = "language_setting";
    public static final String KEY_LANGUAGE = "key_language";
    public static final String KEY_COUNTRY = "key_country";

    /** The chosen locale once read or set; null while following the system. */
    public static Locale appLocale;

    private LocaleManager() {
    }

    /** The stored app locale, or null when none is stored. */
    public static Locale getAppLocale(Context context) {
        if (appLocale == null) {
            SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String language = prefs.getString(KEY_LANGUAGE, null);
            if (language != null) {
                appLocale = new Locale(language, prefs.getString(KEY_COUNTRY, ""));
            }
        }
        return appLocale;
    }

    /** Forgets the chosen locale: the app follows the system language again. */
    public static void clearAppLocale(Context context) {
        appLocale = null;
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
    }

    /** The language the app shows: the chosen locale, else the system one. */
    public static Locale getAppLanguage() {
        Locale locale = LocaleHelper.application != null ? getAppLocale(LocaleHelper.application) : null;
        return locale != null ? locale : LocaleUtils.getSystemLocale(LocaleHelper.application);
    }

    /** Puts the chosen locale (if any) into the context's resources, e.g. after a WebView reset it. */
    public static void applyLanguage(Context context) {
        Locale locale = getAppLocale(context);
        if (locale != null && !locale.equals(LocaleUtils.getLocale(context.getResources().getConfiguration()))) {
            LocaleUtils.setLocale(context.getResources(), locale);
        }
    }
}
