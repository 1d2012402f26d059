package b5;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Passes callbacks on to the ConnectionCallbacks.
 */
public final class y_2 implements BaseGmsClient.BaseConnectionCallbacks {
    public final ConnectionCallbacks a;

    public y_2(ConnectionCallbacks callbacks) {
        this.a = callbacks;
    }

    public final void a(int cause) {
        this.a.onConnectionSuspended(cause);
    }

    public final void f(Bundle bundle) {
        // The incoming bundle is dropped, and null is always passed on.
        this.a.onConnected(null);
    }

    @Override // BaseGmsClient.BaseConnectionCallbacks
    public final void onConnectionSuspended(int cause) {
        a(cause);
    }

    @Override // BaseGmsClient.BaseConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        f(bundle);
    }
}
