/*
 * Drives the home screen's parse button through Robolectric with four inputs in one test: blank
 * text, plain words, a profile link and a video link. Each input is typed into the same URL box
 * before the same button is clicked. The test then reads either the latest toast or the next
 * started activity, so the checks depend on no screen having been started by the two rejected
 * inputs.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeParseTest {
    @Test
    public void parseButtonToastsOrOpensProfileOrVideoParse() {
        MainActivity main = AppStart.mainScreen(null).get();
        EditText box = main.findViewById(R.id.url_input);

        box.setText("  ");
        main.findViewById(R.id.action_batch).performClick();
        assertEquals(main.getString(R.string.no_url_detected), ShadowToast.getTextOfLatestToast());
        box.setText("just some words");
        main.findViewById(R.id.action_batch).performClick();
        assertEquals(main.getString(R.string.is_not_tiktok), ShadowToast.getTextOfLatestToast());
        // Both rejected inputs only show a toast, so the queue of started intents is still empty
        // here.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        box.setText("https://www.tiktok.com/@lena.cooks");
        main.findViewById(R.id.action_batch).performClick();
        Intent profile = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailParsingV2Activity.class.getName(), profile.getComponent().getClassName());

        String video = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101";
        box.setText(video);
        main.findViewById(R.id.action_batch).performClick();
        Intent parse = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ParsingV2Activity.class.getName(), parse.getComponent().getClassName());
        // The V2 parse screen's companion holds the pasted link as shared static state, and it
        // must be the exact string typed.
        assertEquals(video, ParsingV2Activity.Companion.getPasteUrl());
    }
}
