package language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Reading and setting the locale of a configuration or of resources.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static Locale getSystemLocale(Context context) {
        return getLocale(Resources.getSystem().getConfiguration());
    }

    public static void setLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Makes the activity's locale the process default, so formatting follows the new language. */
    public static void refreshContext(Activity activity) {
        Locale.setDefault(getLocale(activity.getResources().getConfiguration()));
    }
}
