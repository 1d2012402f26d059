package launch;

import java.util.Locale;

/**
 * The fixed locales the app offers besides the system language; filled on first use.
 */
public final class ActivityLauncher {
    public static Locale english;
    public static Locale simplifiedChinese;

    private ActivityLauncher() {
    }
}
