package tiktok.video.download.nowatermark.tiktokdownloader;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part for the app's own services: Robolectric records startService/bindService but
 * creates no service. Right after an activity's onCreate (before the main looper delivers
 * onServiceConnected), every service the app asked for is created, started, and its binder handed
 * to the pending bindings, as Android would.
 */
final class ServiceHost implements Application.ActivityLifecycleCallbacks {
    private final Application app;

    private ServiceHost(Application app) {
        this.app = app;
    }

    static void install(Application app) {
        app.registerActivityLifecycleCallbacks(new ServiceHost(app));
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                shadow.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
