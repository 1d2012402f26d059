/*
 * Contract for queueing one event for delivery to a subscription.
 */
package eventbus;

public interface Poster
{
    void enqueue(Subscription subscription, Object event);
}
