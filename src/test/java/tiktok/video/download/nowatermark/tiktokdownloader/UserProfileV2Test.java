/*
 * Tests the V2 profile screens against a V2Support made fresh for each test and torn down after
 * it. In the first test, the parse screen starts the grid with 24 videos. A forced layout scrolled
 * to the last row makes the grid load a second page, bringing it to 26. Select-all and the batch
 * button then queue every video, and the test waits for 26 stored video tasks that match the
 * grid's ids. The second test checks that an unknown user stops loading, shows the retry content
 * and starts no screen.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.era.tools.download.database.UserInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import repository.TaskRepository;

/**
 * The V2 profile (the stand-in's /api/user/posts): the first page opens the grid,
 * scrolling to its end loads the next page, select all + batch download queues every video; an
 * unknown user leaves the retry state.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileV2Test {
    private V2Support env;

    @Before
    public void setUp() throws Exception {
        env = new V2Support();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The grid's videos that have a stored video task, by video id. */
    private static java.util.Set<String> queuedVideoIds() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (app.model.VideoInfo video : UserDetailV2Activity.videoList) ids.add(video.id);
        java.util.Set<String> queued = new java.util.HashSet<>();
        for (Object task : videoTasks()) {
            String link = ((com.dream.era.tools.download.database.TaskInfo) task).getTtLink();
            String id = link.substring(link.lastIndexOf('/') + 1);
            if (ids.contains(id)) queued.add(id);
        }
        return queued;
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<Object> videoTasks() {
        try {
            return (java.util.List<Object>) kotlinx.coroutines.BuildersKt.runBlocking(
                    kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> TaskRepository.INSTANCE.getTasksByType("video", cont));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void profileGridPagesSelectsAllAndQueuesTheBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDetailParsingV2Activity parsing = Robolectric.buildActivity(UserDetailParsingV2Activity.class,
                UserDetailParsingV2Activity.createIntent(app, new UserInfo("6801234500000000001", "lena.cooks", null, null, null, 0L, 0L))).setup().get();
        // Uses peek rather than get so that the wait does not consume the intent, which the next
        // line then takes.
        V2Support.await(() -> shadowOf(parsing).peekNextStartedActivity() != null);
        Intent next = shadowOf(parsing).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserDetailV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(24, UserDetailV2Activity.videoList.size());

        UserDetailV2Activity grid = Robolectric.buildActivity(UserDetailV2Activity.class, next).setup().get();
        RecyclerView list = grid.recyclerView;
        // Measuring and laying out at a fixed 1080x1920 gives the list rows to show.
        // scrollToPosition only takes effect on the next layout pass, which is why layout runs
        // again after it. Reaching the last row makes the grid ask for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(grid.videoAdapter.getItemCount() - 1);
        list.layout(0, 0, 1080, 1920);
        // Waits until the second page has been appended to the 24 videos of the first, giving 26.
        V2Support.await(() -> UserDetailV2Activity.videoList.size() == 26);
        assertEquals(26, UserDetailV2Activity.videoList.size());

        // Past the batch button's click debounce (BaseClickListener) on the host's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.selectAllButton.performClick();
        assertEquals(26, grid.selectedVideos.size());
        assertTrue(grid.batchCountView.getText().toString().contains("26"));
        // Earlier tests of this sandbox may have left some of these videos in the shared database.
        grid.batchCountView.performClick();
        V2Support.await(grid::isFinishing);
        assertTrue(grid.isFinishing());
        // Counting grid ids that have a stored task, and not counting rows, means tasks left over
        // from earlier tests neither add to the 26 nor break the check.
        V2Support.await(() -> queuedVideoIds().size() == 26);
        assertEquals(26, queuedVideoIds().size());
    }

    @Test
    public void unknownUserShowsTheRetryState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDetailParsingV2Activity parsing = Robolectric.buildActivity(UserDetailParsingV2Activity.class,
                UserDetailParsingV2Activity.createIntent(app, new UserInfo("1", "nobody.here", null, null, null, 0L, 0L))).setup().get();
        // Waits until the screen clears its loading flag, then expects the retry content, no
        // loading layout and no next screen.
        V2Support.await(() -> !parsing.loading);
        assertEquals(View.VISIBLE, parsing.contentLayout.getVisibility());
        assertEquals(View.GONE, parsing.loadingLayout.getVisibility());
        assertEquals(null, shadowOf(parsing).getNextStartedActivity());
    }
}
