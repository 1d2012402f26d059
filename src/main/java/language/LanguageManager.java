package language;

import android.content.Context;

import java.util.Locale;

/**
 * The app language for views that keep their own resources (the web view).
 */
public final class LanguageManager {
    private LanguageManager() {
    }

    public static void applyLanguage(Context context) {
        Locale locale = getAppLanguage();
        if (!locale.equals(LocaleUtils.getLocale(context.getResources().getConfiguration()))) {
            LocaleUtils.setLocale(context.getResources(), locale);
        }
    }

    public static Locale getAppLanguage() {
        return LocaleManager.getAppLocale(LocaleHelper.application);
    }
}
