package runtime;

import android.app.Application;

import config.AppConfig;

/**
 * Process-wide facts set once by XBApplication.onCreate: the application, whether this is a debug
 * run, and the app configuration.
 */
public final class AppRuntime {
    public static final AppRuntime INSTANCE = new AppRuntime();

    public static Application application;
    public static boolean debugMode;
    public static AppConfig config;

    private AppRuntime() {
    }
}
