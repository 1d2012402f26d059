package reactive;

import streams.Subscription;

/**
 * Subscriber variant whose onSubscribe is handed a streams.Subscription.
 */
public interface Subscriber<T> extends reactive.Subscriber<T> {

    @Override
    void onSubscribe(Subscription s);
}
