/*
 * Gives every OkHttp call the same delegate, so all calls share one EventListener instance.
 */
package concurrent;

import okhttp3.Call;
import okhttp3.EventListener;

public final class FixedFactory implements EventListener.Factory {
    public final EventListener delegate;

    public FixedFactory(EventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public EventListener create(Call call) {
        return delegate;
    }
}
