/*
 * Checks that the download database keeps a download task and its user in the form the app writes
 * them. The database is opened on the Robolectric application context. Each suspend DAO call runs
 * to completion on the test thread through runBlocking, which returns Object, so every result is
 * cast. The test checks upsert results, lookup by link and file type, and a user row whose second
 * upsert with the same id replaces it. The finally block closes the database even when an
 * assertion fails.
 */
package com.dream.era.tools.download.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the database needs only a Context, not the app's XBApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderRoomDatabaseTest {
    @Test
    public void enqueuedTaskAndItsUserAreStoredAndFound() throws Exception {
        // Opened as DownloadTaskManager opens it: file name from DownloadTaskManagerKt, no options.
        DownloaderRoomDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                DownloaderRoomDatabase.class, DownloadTaskManagerKt.DATABASE_NAME).build();
        // The database stays open across every step below and is closed only in the finally block,
        // whether the test passes or fails.
        try {
            // Both DAOs come from the same database instance, so a task and its user live in one
            // file.
            TaskInfoDao tasks = db.getTaskInfoDao();
            UserInfoDao users = db.getUserInfoDao();
            String link = "https://www.tiktok.com/@someone/video/7300000000000000001";
            // Every constructor field matters, because the read-back at 41 is compared with equals
            // against this object, so any field the table drops or alters fails the test.
            TaskInfo task = new TaskInfo(7L, "a.mp4", "/sdcard/dl", link, "https://cdn.example/a.mp4", "video", "mp4",
                    0L, 0L, TaskInfoKt.TASK_STATUS_UNINITIALIZED, null, "desc", null, "Some One", "u1", "someone",
                    "https://www.tiktok.com/@someone", null, null, null, null, 1000L, 2000L);
            // Enqueue path: upsertTaskInfo; TaskRepository.findTask(link, "video") reads it back.
            assertEquals(7L, (long) (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> tasks.upsertTaskInfo(task, cont)));
            // The lookup is keyed on both link and file type; "video" matches the type the task
            // was built with.
            TaskInfo found = (TaskInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> tasks.getTaskInfoByTTLink(link, "video", cont));
            assertEquals(task, found);
            // The same link with type "audio" finds nothing, which shows the type takes part in
            // the match.
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> tasks.getTaskInfoByTTLink(link, "audio", cont)));

            // upsertUserInfoByTaskInfo path: insert, then the same id again takes the update path (-1).
            UserInfo user = new UserInfo("u1", "someone", null, "Some One", "https://www.tiktok.com/@someone", 1000L, 2000L);
            // On an empty table the first upsert of "u1" returns 1, the insert result.
            assertEquals(1L, (long) (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> users.upsertUserInfo(user, cont)));
            // Same id "u1" with a new avatar, name and last value (3000), and a null profile link,
            // so the update must overwrite nulls too.
            UserInfo renamed = new UserInfo("u1", "someone", "https://cdn.example/av.jpg", "Renamed", null, 1000L, 3000L);
            assertEquals(-1L, (long) (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> users.upsertUserInfo(renamed, cont)));
            // The cast is unchecked because runBlocking hands back a plain Object.
            @SuppressWarnings("unchecked")
            List<UserInfo> all = (List<UserInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> users.queryAll(cont));
            // Still one row: the second upsert replaced "u1" rather than adding a second user.
            assertEquals(1, all.size());
            // The stored row equals the renamed object, so every changed field, including the
            // null, was written.
            assertEquals(renamed, all.get(0));
        } finally {
            // Closing releases the database before the next test opens the same file.
            db.close();
        }
    }
}
