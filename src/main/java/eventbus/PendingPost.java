/*
 * Linked queue node that pairs an event with its subscription, plus a shared pool of spare nodes.
 */
package eventbus;

import java.util.ArrayList;
import java.util.List;

public final class PendingPost {
    public final static List<PendingPost> sPool = new ArrayList<PendingPost>();

    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    /**
     * Reuses the last pooled node under the pool lock and resets event, subscription and next, so
     * no old link survives. Builds a new node when the pool is empty.
     */
    public static PendingPost obtain(Subscription subscription, Object event) {
        synchronized (sPool) {
            int size = sPool.size();
            if (size > 0) {
                PendingPost pendingPost = sPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }

}
