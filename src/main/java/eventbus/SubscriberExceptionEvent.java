package eventbus;

import org.greenrobot.eventbus.EventBus;
public final class SubscriberExceptionEvent {

    /**
     * Holds a subscriber failure together with the event and subscriber involved.
     */
    public SubscriberExceptionEvent(EventBus eventBus, Throwable throwable, Object causingEvent,
            Object causingSubscriber) {
        this.throwable = throwable;
        this.causingEvent = causingEvent;
        this.causingSubscriber = causingSubscriber;
    }

    /** The throwable thrown by a subscriber. */
    public final Throwable throwable;

    /** The event that caused the subscriber to throw. */
    final public Object causingEvent;

    /** The subscriber that threw the throwable. */
    final public Object causingSubscriber;
}
