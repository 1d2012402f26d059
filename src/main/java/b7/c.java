package b7;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class c implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp a;
    
    public c(final FirebaseApp owner) {
        this.a = owner;
    }
    
    @Override
    public final void onBackgroundStateChanged(final boolean flag) {
        // Only a false flag (back in the foreground) registers a heartbeat.
        if (!flag) {
            this.a.get(DefaultHeartBeatController.class).registerHeartBeat();
        }
    }
}
