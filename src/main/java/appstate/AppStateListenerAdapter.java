package appstate;

import android.app.Activity;

/**
 * AppStateListener with empty bodies, for listeners that need one of the two events.
 */
public abstract class AppStateListenerAdapter implements AppStateListener {
    @Override
    public void onEnterForeground(Activity activity) {
    }

    @Override
    public void onEnterBackground(Activity activity) {
    }
}
