package language;

import java.util.LinkedHashSet;
import java.util.Set;

import app.common.ResourceStrings;
import option.OptionItem;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The choices of the language picker on the About page: Auto / English / 简体中文, with the ids
 * LanguageSettings stores (the keys of XBApplication.localeMap; 0 = follow the system).
 */
public final class LanguageOptions {
    private LanguageOptions() {
    }

    /** Follow the system language; labelled in the current language. */
    public static OptionItem<Integer> defaultOption() {
        return new OptionItem<>(0, 0, ResourceStrings.getString(R.string.language_auto), null);
    }

    /** Each language is labelled in itself. */
    public static Set<OptionItem<Integer>> options() {
        Set<OptionItem<Integer>> options = new LinkedHashSet<>();
        options.add(defaultOption());
        options.add(new OptionItem<>(10, 10, "English", null));
        options.add(new OptionItem<>(20, 20, "简体中文", null));
        return options;
    }
}
