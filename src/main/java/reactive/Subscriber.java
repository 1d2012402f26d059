package reactive;

import org.reactivestreams.Subscription;

/**
 * Subscriber variant whose onSubscribe is handed a reactivestreams.Subscription.
 */
public interface Subscriber<T> extends io.reactivex.FlowableSubscriber<T> {

    @Override
    void onSubscribe(Subscription s);
}
