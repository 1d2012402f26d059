package language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives every screen (and the application) a context in the chosen app locale. */
public final class LocaleHelper {
    /** Set by XBApplication.onCreate. */
    public static Application application;
    /** Set by XBApplication.onCreate; language changes are logged while it is set. */
    public static LocaleCallback callback;

    private LocaleHelper() {
    }

    /** The context itself when following the system, else a copy configured with the chosen locale. */
    public static Context wrapContext(Context context) {
        Locale locale = LocaleManager.getAppLocale(context);
        if (locale == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        LocaleUtils.setLocale(config, locale);
        return context.createConfigurationContext(config);
    }
}
