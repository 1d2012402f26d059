/*
 * Checks the About screen. The version label shows the version name, and six quick taps expand it
 * to include the version code. A long press copies the label's text, and the copy row puts the
 * contact email on the clipboard. The privacy row starts WebViewActivity, whose title and loaded
 * URL are checked on a screen built from that intent.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.webview.WebViewActivity;

/** About shows the version, six quick taps show diagnostics, copies, opens the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void versionDiagnosticsCopyAndPrivacyPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tv_app_version);
        assertEquals("versionName: 1.0.0", version.getText().toString());

        // The six clicks come with no clock advance in between, so they count as quick taps.
        for (int i = 0; i < 6; i++) {
            version.performClick();
        }
        assertTrue(version.getText().toString().startsWith("versionCode: 1\nversionName: 1.0.0"));
        version.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the label text without surrounding whitespace, which is why the
        // label is trimmed for the comparison.
        assertEquals(version.getText().toString().trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The debounced rows take a click once some time has passed since start.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The clipboard is read again, so this check sees the email and not the version text
        // copied before.
        about.findViewById(R.id.rl_copy).performClick();
        assertEquals(about.getString(R.string.about_us_contact_email),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        about.findViewById(R.id.rl_privacy_policy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy page screen is built from the started intent, so its title and URL come from
        // that intent's extras.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(about.getString(R.string.privacy_policy), web.getTitle().toString());
        assertEquals(about.getString(R.string.url_privacy_policy), shadowOf(web.webView).getLastLoadedUrl());
    }
}
