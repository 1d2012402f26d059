package language;

import java.util.Locale;

/**
 * Told when the app locale changes; every method has an empty default.
 */
public interface LocaleCallback {
    default void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
    }
}
