/*
 * Watches the Firebase app's background state and, on each return to the foreground, has that
 * app's DefaultHeartBeatController record a heartbeat.
 */
package firebase;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ForegroundHeartBeatListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;
    
    public ForegroundHeartBeatListener(final FirebaseApp owner) {
        this.app = owner;
    }
    
    @Override
    public final void onBackgroundStateChanged(final boolean background) {
        // Only false (back in the foreground) registers a heartbeat.
        if (!background) {
            // The controller is fetched from the app's components on every call, not kept.
            this.app.get(DefaultHeartBeatController.class).registerHeartBeat();
        }
    }
}
