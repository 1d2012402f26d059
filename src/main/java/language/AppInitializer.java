package language;

import android.app.Application;

/**
 * Starts the language set: from here on the default locale is fixed and the app locale is known.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Application application) {
        LocaleHelper.application = application;
        LocaleConfig.current = LocaleManager.getAppLocale(application);
    }
}
