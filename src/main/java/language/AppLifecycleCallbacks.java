/*
 * On each activity creation, the locale from LocaleManager.getAppLocale (the in-process choice,
 * then the stored preference, then LocaleConfig.defaultLocale, then the system locale) is compared
 * with the first locale of the activity's resource configuration. The resources are rewritten only
 * on a mismatch. The other lifecycle hooks are empty.
 */
package language;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Locale;

/**
 * Gives every created activity the app locale, when its resources still hold another one.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Locale locale = LocaleManager.getAppLocale(activity);
        // Comparing first skips updateConfiguration when the locales already match.
        if (!locale.equals(LocaleUtils.getLocale(activity.getResources().getConfiguration()))) {
            LocaleUtils.setLocale(activity.getResources(), locale);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
