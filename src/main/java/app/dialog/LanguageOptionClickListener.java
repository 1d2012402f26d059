/*
 * Applies the language chosen in an OptionDialog row, then always dismisses the dialog. With a
 * listener and an option present, it saves the option id and shows the option label on the
 * activity's language view. It then maps the id through XBApplication.localeMap: no entry means
 * follow the system language, and an entry means apply and store that locale. When the language
 * changes, it shows a toast and posts LanguageChangeTask to the activity's handler to run after
 * 3000 ms.
 */
package app.dialog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import language.LanguageSettings;
import language.LocaleHelper;
import language.LocaleManager;
import language.LocaleUtils;
import option.OptionItem;
import option.OptionListener;
import prefs.PrefsHolder;
import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.LanguageChangeTask;
import app.common.ResourceStrings;
import app.common.ToastUtils;

public class LanguageOptionClickListener implements View.OnClickListener {

    public final OptionDialog dialog;
    public final OptionItem option;

    public LanguageOptionClickListener(final OptionDialog optionDialog, final OptionItem item) {
        dialog = optionDialog;
        option = item;
    }

    @Override
    public void onClick(View v) {
        OptionListener listener = dialog.listener;
        if (listener != null) {
            OptionItem option = this.option;
            // Unchecked cast: the dialog's listener must be an AboutUsActivity.OnLanguageSelected,
            // or this throws ClassCastException.
            AboutUsActivity.OnLanguageSelected selected =
                    (AboutUsActivity.OnLanguageSelected) listener;
            if (option != null) {
                LanguageSettings settings = LanguageSettings.Holder.INSTANCE;
                int optionId = option.id;
                Objects.requireNonNull(settings);
                // A negative id is not saved and languageId keeps its old value, but the label and
                // locale steps below still run.
                if (optionId >= 0) {
                    settings.languageId = optionId;
                    PrefsHolder prefsHolder = PrefsHolder.getInstance();
                    int savedId = settings.languageId;
                    SharedPreferences prefs = prefsHolder.preferences;
                    // With no preferences loaded, the int is silently not written.
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("key_language", savedId);
                        editor.apply();
                    }
                }
                selected.activity.languageView.setText(option.label);
                Map<Integer, Locale> supportedLocales = XBApplication.localeMap;
                Integer localeKey = option.id;
                // The map is cast to a raw LinkedHashMap, so another Map type throws here; an id
                // with no entry yields null and takes the system-language branch.
                Locale locale = (Locale) ((LinkedHashMap) supportedLocales).get(localeKey);
                // Only the fixed-locale branch clears this, so choosing the system option always
                // toasts and posts the task, even if nothing changed.
                boolean languageChanged = true;
                if (locale == null) {
                    // No fixed locale for this option: follow the system language
                    AppCompatActivity activity = selected.activity;
                    LocaleManager.clearAppLocale(activity);
                    // Resources are updated only when the activity's current locale differs from
                    // the system locale.
                    if (!LocaleUtils.getLocale(activity.getResources().getConfiguration())
                            .equals(LocaleUtils.getSystemLocale(LocaleHelper.application))) {
                        LocaleUtils.setLocale(activity.getResources(), LocaleUtils.getSystemLocale(LocaleHelper.application));
                        LocaleUtils.refreshContext(activity);
                        Application application = LocaleHelper.application;
                        // The reference comparison skips a second update when the activity is the
                        // application object itself.
                        if ((Context) activity != application) {
                            LocaleUtils.setLocale(application.getResources(), LocaleUtils.getSystemLocale(LocaleHelper.application));
                        }
                    }
                } else {
                    AboutUsActivity activity = selected.activity;
                    LocaleManager.appLocale = locale;
                    // This is a different preferences file from the one holding the int
                    // key_language above.
                    activity.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit()
                            .putString("key_language", locale.getLanguage())
                            .putString("key_country", locale.getCountry()).apply();
                    // If the same locale is already active, the preferences are still written, but
                    // there is no toast and no delayed task.
                    if (LocaleUtils.getLocale(activity.getResources().getConfiguration()).equals(locale)) {
                        languageChanged = false;
                    } else {
                        // Read before setLocale so the log line can report both the old and the
                        // new locale.
                        Locale oldLocale = LocaleUtils.getLocale(activity.getResources().getConfiguration());
                        LocaleUtils.setLocale(activity.getResources(), locale);
                        Application application = LocaleHelper.application;
                        if ((Context) activity != application) {
                            LocaleUtils.setLocale(application.getResources(), locale);
                        }
                        LocaleUtils.refreshContext(activity);
                        // Logging happens only when LocaleHelper.callback is set; the callback
                        // itself is not invoked here.
                        if (LocaleHelper.callback != null) {
                            Log.i("MultiLanguages",
                                    "\u76d1\u542c\u5230\u5e94\u7528\u5207\u6362\u4e86\u8bed\u79cd\uff0c\u65e7\u8bed\u79cd\uff1a"
                                    + oldLocale + "\uff0c\u65b0\u8bed\u79cd\uff1a" + locale);
                        }
                    }
                }
                if (languageChanged) {
                    ToastUtils.makeText(selected.activity, ResourceStrings.getString(2131755083), Toast.LENGTH_SHORT).show();
                    selected.activity.handler.postDelayed(new LanguageChangeTask(selected), 3000L);
                }
            }
        }
        // Reached on every path, including a null listener or a null option.
        dialog.dismiss();
    }
}
