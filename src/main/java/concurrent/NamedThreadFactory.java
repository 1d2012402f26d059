/*
 * Creates threads whose whole name is namePrefix, with no counter added, so all threads from one
 * factory share one name and the daemon flag fixed at construction.
 */
package concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread result = new Thread(runnable, namePrefix);
        result.setDaemon(daemon);
        return result;
    }
}
