/*
 * Opens a task's sheet, its details dialog and its list row on a bare activity, and checks what
 * each does to the database, the files, the clipboard and the started activities. Deletion goes
 * through VideoTaskDialog's confirm dialog, whose checkbox decides whether the file goes too; the
 * callback given to the sheet receives the deleted task. The retry test replaces TaskRepository's
 * downloader with a proxy that records enqueue calls, and points the app at a local
 * VideoSiteServer through a system property. tearDown resets the downloader and stops the server.
 */
package app.home;

import static app.home.HistoryTestSupport.clear;
import static app.home.HistoryTestSupport.finishedTask;
import static app.home.HistoryTestSupport.insert;
import static app.home.HistoryTestSupport.tasksOfType;
import static app.home.HistoryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.dialog.TaskDialog;
import app.dialog.VideoTaskDialog;
import app.download.Downloader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import repository.TaskRepository;
import site.VideoSiteServer;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

// A row's sheet deletes its task (and its file when asked), the details dialog copies
// the tapped field, a failed row is parsed again and queued.
@RunWith(RobolectricTestRunner.class)
public class TaskSheetsTest {
    private VideoSiteServer server;

    @After
    public void tearDown() {
        // Cleared so later tests in the same process do not enqueue into this test's proxy.
        TaskRepository.downloader = null;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void deleteFromTheSheetRemovesTheRowAndTheFileOnlyWhenAsked() throws Exception {
        clear();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TaskInfo kept = finishedTask(11, "video", "mp4");
        TaskInfo dropped = finishedTask(12, "video", "mp4");
        insert(kept);
        insert(dropped);

        // "Cancel" keeps the row and its file.
        VideoTaskDialog sheet = new VideoTaskDialog(activity, kept, task -> fail());
        sheet.show();
        sheet.findViewById(R.id.dialog_task_delete_button).performClick();
        // Pressing cancel in the confirm dialog must not call the sheet's callback, which fails
        // the test if it runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Both rows remain, so cancelling deleted nothing.
        assertEquals(2, tasksOfType("video").size());
        sheet.dismiss();

        // The first task is deleted with the box cleared (row goes, file stays), the second with
        // it ticked (both go).
        deleteThroughSheet(activity, kept, false);
        deleteThroughSheet(activity, dropped, true);

        assertTrue(tasksOfType("video").isEmpty());
        assertTrue(new File(kept.getAbsolutePath()).exists());
        assertFalse(new File(dropped.getAbsolutePath()).exists());
    }

    /**
     * Opens a fresh sheet, presses delete, sets the confirm dialog's delete-file box, confirms,
     * then runs the looper until the callback has received the task.
     */
    private static void deleteThroughSheet(AppCompatActivity activity, TaskInfo task, boolean withFile) throws Exception {
        List<TaskInfo> removed = new ArrayList<>();
        VideoTaskDialog sheet = new VideoTaskDialog(activity, task, removed::add);
        sheet.show();
        sheet.findViewById(R.id.dialog_task_delete_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(R.id.cb_delete_file)).setChecked(withFile);
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !removed.isEmpty());
        assertEquals(task, removed.get(0));
    }

    @Test
    public void detailsDialogCopiesTheTappedField() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TaskInfo task = finishedTask(13, "video", "mp4");
        TaskDialog dialog = new TaskDialog(activity, task);
        dialog.show();

        // Tapping the link row puts the task's link on the system clipboard.
        dialog.findViewById(R.id.ll_video_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(task.getTtLink(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The add-time row copies the time as the dialog shows it.
        dialog.findViewById(R.id.ll_add_time).performClick();
        assertEquals(((TextView) dialog.findViewById(R.id.tv_add_time)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rowWithItsFileGoneIsParsedAgainOnlyOnConfirm() throws Exception {
        clear();
        TaskInfo gone = finishedTask(15, "video", "mp4");
        // The file is removed before the insert, so the row's download button leads to the dialog
        // that offers a new parse.
        new File(gone.getAbsolutePath()).delete();
        insert(gone);
        VideoFragment videos = new VideoFragment();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        waitFor(() -> videos.tasks.size() == 1);
        androidx.recyclerview.widget.RecyclerView list = videos.mRootView.findViewById(R.id.recycler_view);
        // Measuring and laying out the list creates the row views that getChildAt(0) returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.rl_download).performClick();
        // The view with id tv_confirm carries the Cancel label in this dialog; the assertion pins
        // that, and pressing it must start no activity.
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        assertEquals(activity.getString(R.string.cancel), cancel.getText().toString());
        cancel.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second tap uses tv_cancel, which carries the Confirm label and starts
        // ParsingV2Activity.
        list.getChildAt(0).findViewById(R.id.rl_download).performClick();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals(activity.getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();
        assertEquals(ParsingV2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRowRetriedIsParsedAgainAndQueued() throws Exception {
        server = VideoSiteServer.start(0);
        // The system property points the app's API calls at the local server.
        System.setProperty("app.server", server.baseUrl());
        List<TaskInfo> queued = new ArrayList<>();
        // Every Downloader call returns null and only enqueue records its task, so nothing is
        // really downloaded.
        TaskRepository.downloader = (Downloader) Proxy.newProxyInstance(Downloader.class.getClassLoader(),
                new Class<?>[]{Downloader.class}, (proxy, method, args) -> {
                    if (method.getName().equals("enqueue")) {
                        queued.add((TaskInfo) args[0]);
                    }
                    return null;
                });
        TaskInfo failed = finishedTask(14, "video", "mp4");
        failed.setTtLink("https://www.tiktok.com/@lena.cooks/video/7310000000000000101");
        // An empty play URL and status 400 make this a failed row whose play URL has to be
        // resolved again.
        failed.setVideoRealUrl("");
        failed.setStatus(400);
        // clear runs after the task is built but before the insert; the file written by
        // finishedTask stays on disk.
        clear();
        insert(failed);
        VideoFragment videos = new VideoFragment();
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        waitFor(() -> videos.tasks.size() == 1);
        androidx.recyclerview.widget.RecyclerView list = videos.mRootView.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.rl_download).performClick();
        waitFor(() -> !queued.isEmpty());

        assertEquals(failed.getTtLink(), queued.get(0).getTtLink());
        // The queued task carries a play URL filled in by the new parse.
        assertFalse(queued.get(0).getVideoRealUrl().isEmpty());
    }
}
