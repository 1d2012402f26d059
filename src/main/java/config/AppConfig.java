package config;

/**
 * App configuration handed to AppRuntime: the debug switch and the texts of the confirm and cancel
 * buttons.
 */
public final class AppConfig {
    public final boolean debug;
    public final String confirmText;
    public final String cancelText;

    public AppConfig(boolean debug, String confirmText, String cancelText) {
        this.debug = debug;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }
}
