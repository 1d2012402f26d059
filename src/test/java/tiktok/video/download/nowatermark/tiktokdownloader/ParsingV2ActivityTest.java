/*
 * Covers the second-generation parse screen in three cases. A known link leads to the result
 * screen with its text, buttons, the author's videos and the music link. An unknown link shows the
 * retry text, and a tap on the link parses again. A link whose video was already downloaded opens
 * the result screen from the stored record. Each test gets a fresh V2Support local site, which
 * tearDown stops. Results are read from static fields on DownloadV2Activity, so a test clears one
 * when it must prove that a later step sets it again.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** V2 parse → result screen; a link the site does not know → failure text, tap → retry. */
@RunWith(RobolectricTestRunner.class)
public class ParsingV2ActivityTest {
    private V2Support env;

    @Before
    public void setUp() throws Exception {
        env = new V2Support();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void catalogLinkOpensResultScreenWithTitleAuthorAndButtons() throws Exception {
        DownloadV2Activity result = V2Support.parse(V2Support.LINK).get();

        assertEquals("Lena Cooks", ((TextView) result.findViewById(R.id.nicknameView)).getText().toString());
        // Both the nickname and the title show the author's display name.
        assertEquals("Lena Cooks", ((TextView) result.findViewById(R.id.titleView)).getText().toString());
        assertEquals("Five-minute tomato pasta you will make every week",
                ((TextView) result.findViewById(R.id.descriptionView)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.videoButton).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.audioButton).getVisibility());
        // The author's other videos come from /api/user/posts.
        V2Support.await(() -> !result.userVideos.isEmpty());
        // The list fills after the screen is shown, so the test waits for the first item before
        // checking the full count of 24.
        assertEquals(24, result.userVideos.size());
        // The music URL must end with the same numeric id as the video link, followed by .mp3.
        assertTrue(DownloadV2Activity.parseInfo.getMusicUrl().endsWith("/media/7310000000000000101.mp3"));
    }

    @Test
    public void unknownLinkShowsFailureAndTapRetries() throws Exception {
        ParsingV2Activity parsing = Robolectric.buildActivity(ParsingV2Activity.class,
                ParsingV2Activity.createIntent(RuntimeEnvironment.getApplication(), V2Support.UNKNOWN_LINK, true)).setup().get();
        TextView status = parsing.findViewById(R.id.tv_title);
        String failure = parsing.getString(R.string.retry_tips);
        V2Support.await(() -> failure.contentEquals(status.getText()));
        assertEquals(View.VISIBLE, parsing.findViewById(R.id.content_layout).getVisibility());
        // After a failure, the content is shown and the progress indicator is hidden.
        assertEquals(View.GONE, parsing.findViewById(R.id.progress_indicator).getVisibility());

        // Clearing the text first means the second wait can only be met by text set by the retry,
        // not by text left from the first attempt.
        status.setText("");
        parsing.findViewById(R.id.tv_link).performClick();
        // The tap shows the progress indicator at once, before the retry's answer arrives.
        assertEquals(View.VISIBLE, parsing.findViewById(R.id.progress_indicator).getVisibility());
        V2Support.await(() -> failure.contentEquals(status.getText()));
        assertEquals(failure, status.getText().toString());
        assertEquals(null, shadowOf(parsing).getNextStartedActivity());
    }

    @Test
    public void finishedTaskOfTheLinkOpensItsResultScreenWithoutParsing() throws Exception {
        // First time: parse and download the video.
        DownloadV2Activity first = V2Support.parse(V2Support.LINK).get();
        first.findViewById(R.id.videoButton).performClick();
        V2Support.await(() -> first.videoState == 3);
        // Clearing the static task lets the later non-null check prove that the second visit set
        // it again.
        DownloadV2Activity.videoTask = null;

        // Pasted again (no auto parse): the local record is found and handed on as the video task
        // (a parse would hand on none).
        ParsingV2Activity parsing = Robolectric.buildActivity(ParsingV2Activity.class,
                ParsingV2Activity.createIntent(RuntimeEnvironment.getApplication(), V2Support.LINK, false)).setup().get();
        android.content.Intent[] next = new android.content.Intent[1];
        V2Support.await(() -> (next[0] = shadowOf(parsing).getNextStartedActivity()) != null);
        assertEquals(DownloadV2Activity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(DownloadV2Activity.videoTask);
        // Status 2 is the stored record's status after the first visit's download reached
        // videoState 3.
        assertEquals(2, DownloadV2Activity.videoTask.getStatus());
    }
}
