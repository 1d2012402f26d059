package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pool for short tasks (parsing, event reports). Both field names refer to
 * the same executor.
 */
public final class ThreadPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final ExecutorService EXECUTOR = executor;

    private ThreadPool() {
    }
}
