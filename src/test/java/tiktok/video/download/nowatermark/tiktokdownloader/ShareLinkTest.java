package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.DeepLinkActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {
    static final String FIRST = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101";
    static final String SECOND = "https://www.tiktok.com/@lena.cooks/video/7310000000000000102";

    static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void sharedLinkOpensTheParseScreenWithThatLink() {
        ActivityController<DeepLinkActivity> deepLink = Robolectric.buildActivity(DeepLinkActivity.class, share(FIRST)).setup();
        Shadows.shadowOf(deepLink.get()).getNextStartedActivity();
        // Shared again while the share target is still open: the new text is handed on.
        deepLink.newIntent(share(SECOND));
        Intent toMain = Shadows.shadowOf(deepLink.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(SECOND, toMain.getStringExtra("key_from_share_tt_link"));

        MainActivity main = AppStart.mainScreen(toMain).get();
        Intent parse = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ParsingV2Activity.class.getName(), parse.getComponent().getClassName());
        assertEquals(SECOND, ParsingV2Activity.Companion.getPasteUrl());
        assertEquals(false, ParsingV2Activity.Companion.getTryDownload());
    }
}
