package language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/** Reads and sets the locale of a Configuration / Resources. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /** The device's language, whatever the app shows. */
    public static Locale getSystemLocale(Context context) {
        return getLocale(Resources.getSystem().getConfiguration());
    }

    /** Puts the locale into the configuration the resources use. */
    public static void setLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        setLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    static void setLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
    }

    /** Makes the activity's locale the process default, so formatting follows it too. */
    public static void refreshContext(Activity activity) {
        Locale.setDefault(getLocale(activity.getResources().getConfiguration()));
    }
}
