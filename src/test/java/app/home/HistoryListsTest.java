/*
 * Fills the task database with finished video and audio tasks, attaches VideoFragment and
 * MusicFragment to a bare AppCompatActivity, and checks that each list shows only its own type and
 * that edit mode's select-all and confirmed delete remove rows and files. HistoryTestSupport
 * clears and fills the shared table and runs the main looper, because the lists load off the main
 * thread. Each test calls clear first because the table outlives a single test. The delete tests
 * also pin an order: background deletion finishes first, and the shown list changes only once the
 * main looper runs.
 */
package app.home;

import static app.home.HistoryTestSupport.clear;
import static app.home.HistoryTestSupport.finishedTask;
import static app.home.HistoryTestSupport.insert;
import static app.home.HistoryTestSupport.tasksOfType;
import static app.home.HistoryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

// The History lists show the database's tasks; edit mode selects all and deletes.
@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest {

    /**
     * Commits at once, so the fragment's views exist when this returns; both fragments are added
     * to the same content container.
     */
    private static <F extends Fragment> F show(ActivityController<AppCompatActivity> host, F fragment) {
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void bothListsShowTheTasksOfTheDatabase() throws Exception {
        clear();
        insert(finishedTask(1, "video", "mp4"));
        insert(finishedTask(2, "video", "mp4"));
        insert(finishedTask(3, "audio", "mp3"));
        // setup() drives the host through create, start and resume, so fragments added afterwards
        // reach the resumed state too.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();

        VideoFragment videos = show(host, new VideoFragment());
        MusicFragment music = show(host, new MusicFragment());
        RecyclerView musicList = music.mRootView.findViewById(R.id.recyclerView);
        // Two video tasks and one audio task were inserted, so the video list must reach 2 rows
        // and the music list 1.
        waitFor(() -> videos.tasks.size() == 2 && musicList.getAdapter().getItemCount() == 1);

        assertEquals(2, videos.adapter.getItemCount());
        assertEquals(1, musicList.getAdapter().getItemCount());
        host.destroy();
    }

    @Test
    public void editModeSelectsAllAndDeletesRowsAndFiles() throws Exception {
        clear();
        TaskInfo first = finishedTask(4, "video", "mp4");
        TaskInfo second = finishedTask(5, "video", "mp4");
        insert(first);
        insert(second);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        VideoFragment videos = show(host, new VideoFragment());
        // Both rows must be loaded before the long press, which reads the task at index 0.
        waitFor(() -> videos.tasks.size() == 2);

        // Long press enters edit mode; the select-all label selects every row.
        videos.onItemLongClick(videos.tasks.get(0), 0);
        videos.selectAllView.performClick();
        assertEquals(2, videos.selectedTasks.size());
        // The delete count asks to confirm; the "also delete the files" box is ticked by default.
        videos.countView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Switching tabs meanwhile clears the selection; the confirmed rows and files still go.
        videos.onHiddenChanged(true);
        // Rows and files go off the main thread; the shown list changes only on the main thread.
        awaitGone(second);
        // awaitGone never runs the main looper, so although the files are gone the shown list
        // still holds both tasks; the waitFor below runs the looper and lets the update through.
        assertEquals(2, videos.tasks.size());
        waitFor(() -> videos.tasks.isEmpty());

        assertTrue(tasksOfType("video").isEmpty());
        assertFalse(new File(first.getAbsolutePath()).exists());
        assertFalse(new File(second.getAbsolutePath()).exists());
        // Once the rows are deleted, the edit bar is hidden again.
        assertEquals(View.GONE, videos.mRootView.findViewById(R.id.edit_bar).getVisibility());
        host.destroy();
    }

    @Test
    public void musicEditModeDeletesRowsAndFilesThenRedrawsOnTheMainThread() throws Exception {
        clear();
        TaskInfo first = finishedTask(6, "audio", "mp3");
        TaskInfo second = finishedTask(7, "audio", "mp3");
        insert(first);
        insert(second);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MusicFragment music = show(host, new MusicFragment());
        RecyclerView list = music.mRootView.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Edit mode is switched on directly rather than by a long press; the music screen's
        // select-all and delete views have their own ids.
        music.setEditMode(true);
        music.mRootView.findViewById(R.id.iv_select_all_tasks).performClick();
        music.mRootView.findViewById(R.id.tv_edit_tasks).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        awaitGone(second);
        // As in the video test, the adapter still shows both rows until the main looper runs.
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertTrue(tasksOfType("audio").isEmpty());
        assertFalse(new File(first.getAbsolutePath()).exists());
        host.destroy();
    }

    /** Waits without running the main looper, so only background work goes on. */
    private static void awaitGone(TaskInfo task) throws InterruptedException {
        // Polls at most 250 times at 20 ms, about five seconds, and returns even if the file still
        // exists, leaving the later assertions to report it.
        for (int i = 0; i < 250 && new File(task.getAbsolutePath()).exists(); i++) {
            Thread.sleep(20);
        }
    }
}
