package language;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The locale settings of the app: the default locale (used when nothing is stored; settable only
 * before the language set starts) and the locale in force once it has started.
 */
public final class LocaleConfig {
    public static Locale defaultLocale;
    /** Set by AppInitializer.init; null before the language set has started. */
    public static Locale current;

    private LocaleConfig() {
    }

    /**
     * Android 13+: whether the system's per-app locales already hold the app's locale (nothing is
     * stored → nothing to apply).
     */
    public static boolean isLocaleApplied(Context context) {
        Locale stored = LocaleManager.getStoredLocale(context);
        if (stored == null || Build.VERSION.SDK_INT < 33) {
            return true;
        }
        android.app.LocaleManager manager = context.getSystemService(android.app.LocaleManager.class);
        if (manager == null) {
            return true;
        }
        LocaleList locales = manager.getApplicationLocales();
        return !locales.isEmpty() && stored.equals(locales.get(0));
    }
}
