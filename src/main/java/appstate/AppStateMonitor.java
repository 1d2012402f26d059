package appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows whether any activity of the app is started. Registered once as the application's
 * activity lifecycle callbacks (registered guards that); listeners are held weakly and told when
 * the first activity starts (foreground) and when the last one stops (background).
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    /** The started activities, one key per activity instance. */
    public static final Set<String> startedActivities = Collections.synchronizedSet(new HashSet<>());

    public static final class Holder {
        public static final AppStateMonitor INSTANCE = new AppStateMonitor();

        private Holder() {
        }
    }

    public final List<WeakReference<AppStateListener>> listeners = new CopyOnWriteArrayList<>();
    /** Set by the application once the monitor is registered, so it is registered only once. */
    public boolean registered;

    private AppStateMonitor() {
    }

    private static String keyOf(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    private List<AppStateListener> liveListeners() {
        List<AppStateListener> live = new ArrayList<>();
        for (WeakReference<AppStateListener> reference : listeners) {
            AppStateListener listener = reference != null ? reference.get() : null;
            if (listener != null) {
                live.add(listener);
            }
        }
        return live;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean wasEmpty;
        synchronized (startedActivities) {
            wasEmpty = startedActivities.isEmpty();
            startedActivities.add(keyOf(activity));
        }
        if (wasEmpty) {
            for (AppStateListener listener : liveListeners()) {
                listener.onEnterForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean nowEmpty;
        synchronized (startedActivities) {
            boolean removed = startedActivities.remove(keyOf(activity));
            nowEmpty = removed && startedActivities.isEmpty();
        }
        if (nowEmpty) {
            for (AppStateListener listener : liveListeners()) {
                listener.onEnterBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
