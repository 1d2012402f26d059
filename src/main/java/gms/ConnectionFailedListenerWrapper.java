/*
 * Adapts an OnConnectionFailedListener to BaseGmsClient's failure-listener interface. The wrapped
 * listener is its only state.
 */
package gms;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Passes each result unchanged to the listener.
 */
public final class ConnectionFailedListenerWrapper implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final OnConnectionFailedListener listener;

    public ConnectionFailedListenerWrapper(OnConnectionFailedListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is filtered or changed here. A null listener makes this throw NullPointerException.
     */
    public final void onConnectionFailed(ConnectionResult result) {
        this.listener.onConnectionFailed(result);
    }
}
