package b5;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Passes each result unchanged to the listener.
 */
public final class z_2 implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final OnConnectionFailedListener a;

    public z_2(OnConnectionFailedListener listener) {
        this.a = listener;
    }

    public final void onConnectionFailed(ConnectionResult result) {
        this.a.onConnectionFailed(result);
    }
}
