package language;

import java.util.Locale;

/**
 * The fixed locales the app offers besides the system language; filled on first use.
 */
public final class AppLocales {
    public static Locale english;
    public static Locale simplifiedChinese;

    private AppLocales() {
    }
}
