package language;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

import app.common.ResourceStrings;
import option.OptionItem;
import prefs.PrefsHolder;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The language chosen on the About page: its option id (0 auto, 10 English, 20 简体中文, the keys
 * of XBApplication.localeMap), stored in PrefsHolder's file under KEY, which XBApplication reads at
 * start.
 */
public final class LanguageSettings {
    public static final String KEY = "language";
    public static final int AUTO = 0;

    public static final class Holder {
        public static final LanguageSettings INSTANCE = new LanguageSettings();
    }

    public int languageId;

    private LanguageSettings() {
        SharedPreferences prefs = PrefsHolder.getInstance().preferences;
        languageId = prefs != null ? prefs.getInt(KEY, AUTO) : AUTO;
    }

    /** The first option: follow the system language. */
    public static OptionItem<Integer> defaultOption() {
        return new OptionItem<>(AUTO, AUTO, ResourceStrings.getString(R.string.language_auto), null);
    }

    /** Auto / English / 简体中文, labelled each in its own language (auto in the current one). */
    public static Set<OptionItem<Integer>> getOptions() {
        Set<OptionItem<Integer>> options = new LinkedHashSet<>();
        options.add(defaultOption());
        options.add(new OptionItem<>(10, 10, "English", null));
        options.add(new OptionItem<>(20, 20, "简体中文", null));
        return options;
    }
}
