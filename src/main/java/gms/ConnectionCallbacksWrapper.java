/*
 * Adapts a ConnectionCallbacks to the BaseGmsClient callback interface. Each BaseGmsClient
 * callback goes through its own forward method to the wrapped instance.
 */
package gms;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Passes callbacks on to the ConnectionCallbacks.
 */
public final class ConnectionCallbacksWrapper implements BaseGmsClient.BaseConnectionCallbacks {
    /**
     * This is set once in the constructor. If it is null, every callback throws
     * NullPointerException.
     */
    public final ConnectionCallbacks callbacks;

    public ConnectionCallbacksWrapper(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The cause value is passed on as it is, with no check or mapping.
     */
    public final void forwardConnectionSuspended(int cause) {
        this.callbacks.onConnectionSuspended(cause);
    }

    public final void forwardConnected(Bundle bundle) {
        // The incoming bundle is dropped, and null is always passed on.
        this.callbacks.onConnected(null);
    }

    @Override // BaseGmsClient.BaseConnectionCallbacks
    public final void onConnectionSuspended(int cause) {
        forwardConnectionSuspended(cause);
    }

    @Override // BaseGmsClient.BaseConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        forwardConnected(bundle);
    }
}
