package language;

import android.content.SharedPreferences;

import prefs.PrefsHolder;

/**
 * The language option chosen in About (0 auto, 10 English, 20 简体中文), stored as the int
 * "key_language" in PrefsHolder's file, the key XBApplication reads at start.
 */
public final class LanguageSettings {
    public static final String KEY = "key_language";

    public static final class Holder {
        public static final LanguageSettings INSTANCE = new LanguageSettings();

        private Holder() {
        }
    }

    public int languageId;

    private LanguageSettings() {
        SharedPreferences prefs = PrefsHolder.getInstance().preferences;
        languageId = prefs != null ? prefs.getInt(KEY, 0) : 0;
    }
}
