package language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a base context (the application's and every screen's) with the app locale.
 */
public final class LocaleHelper {
    public static Application application;
    /** Told when the app locale changes. */
    public static LocaleCallback callback;

    private LocaleHelper() {
    }

    public static Context wrapContext(Context context) {
        Locale locale = LocaleManager.getAppLocale(context);
        Configuration configuration = context.getResources().getConfiguration();
        if (locale.equals(LocaleUtils.getLocale(configuration))) {
            return context;
        }
        Configuration wrapped = new Configuration(configuration);
        wrapped.setLocale(locale);
        return context.createConfigurationContext(wrapped);
    }

    /** The app's locales, for the system's per-app language setting (Android 13+). */
    public static Locale[] getLocales() {
        return new Locale[]{LocaleManager.getAppLocale(application)};
    }
}
