/*
 * Checks the in-app language switch made through About's language dialog. Picking the third row
 * stores 20 under LanguageSettings.KEY and shows 简体中文 on the row. About then starts an ACTION_MAIN
 * restart after a 3-second delay on the looper. Screens built afterwards load Chinese strings and
 * locale, and picking the English row brings their English text back. After the test, the app
 * locale is cleared, languageId is reset to 0 and the default locale is set to Locale.US, so later
 * tests start in English.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import language.LanguageSettings;
import language.LocaleManager;
import language.LocaleUtils;
import prefs.PrefsHolder;
import tiktok.video.download.nowatermark.tiktokdownloader.MainActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.FeedbackActivity;

/**
 * Picking 简体中文 stores it, restarts the app, and the next screens (Home, About, Feedback)
 * are in Chinese; picking English brings them back.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {
    @After
    public void backToSystemLanguage() {
        LocaleManager.clearAppLocale(RuntimeEnvironment.getApplication());
        LanguageSettings.Holder.INSTANCE.languageId = 0;
        Locale.setDefault(Locale.US);
    }

    @Test
    public void chineseIsStoredAndUsedByTheNextScreensThenEnglish() {
        // pick(2) returns the About screen on which the choice was made, and the restart intent is
        // read from that screen.
        AboutUsActivity about = pick(2);

        // Row index 2 is stored as 20, so the preference does not hold the row index itself.
        assertEquals(20, PrefsHolder.getInstance().preferences.getInt(LanguageSettings.KEY, 0));
        assertEquals("简体中文", ((TextView) about.findViewById(R.id.tv_language)).getText().toString());
        // Advances the looper clock by 3 seconds so the delayed restart runs and its intent is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent restart = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, restart.getAction());

        // Built after the switch, this screen's configuration reports SIMPLIFIED_CHINESE, and its
        // submit label and action-bar title come out in Chinese.
        FeedbackActivity next = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleUtils.getLocale(next.getResources().getConfiguration()));
        assertEquals("提交", ((TextView) next.findViewById(R.id.submit_advice)).getText().toString());
        assertEquals("意见反馈", next.getSupportActionBar().getTitle().toString());
        assertHomeAndAbout("粘贴链接", "下载", "关于");

        // Switches back through a new About screen. The checks build fresh Home and About screens
        // so that they read the newly stored choice.
        pick(1);
        assertHomeAndAbout("Paste link", "Download", "About");
    }

    /** Opens About and clicks the language row's option at that index (0 Auto, 1 English, 2 简体中文). */
    private static AboutUsActivity pick(int index) {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.rl_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.ll_options_container);
        // Requiring exactly three rows makes a changed option list fail here and not on a wrong
        // index.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(index).performClick();
        return about;
    }

    private static void assertHomeAndAbout(String paste, String download, String aboutTitle) {
        // The checks read the paste button and batch button on Home and the toolbar title on
        // About.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(paste, ((TextView) home.findViewById(R.id.parse_button)).getText().toString());
        assertEquals(download, ((TextView) home.findViewById(R.id.action_batch)).getText().toString());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(aboutTitle, ((Toolbar) about.findViewById(R.id.tb_toolbar)).getTitle().toString());
    }
}
