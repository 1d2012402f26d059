package appstate;

import android.app.Activity;

/**
 * Told when the app comes to the foreground (first activity started) or goes to the background
 * (last started activity stopped).
 */
public interface AppStateListener {
    void onEnterForeground(Activity activity);

    void onEnterBackground(Activity activity);
}
