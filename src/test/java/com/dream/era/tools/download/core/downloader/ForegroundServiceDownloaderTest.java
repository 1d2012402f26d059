/*
 * Runs real downloads through TaskRepository inside a V2Support environment, which provides the
 * local site and the bound service. Listeners record finish paths, progress values, errors and
 * stop byte counts, and an EventBus subscriber records the size of clip71.mp4 at each
 * UpdateDataEvent. Each test enqueues or resumes tasks built by videoTask and waits with
 * V2Support.await until a listener has fired. It then compares the file with the bytes the site
 * serves and checks the stored row's status and counters. setUp adds the listeners and registers
 * the subscriber; tearDown unregisters it before stopping the environment.
 */
package com.dream.era.tools.download.core.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.TaskInfoKt;
import com.dream.era.tools.download.database.UserInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import core.ContextStorage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import repository.TaskRepository;
import tiktok.video.download.nowatermark.tiktokdownloader.V2Support;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Downloads through the app's engine as the screens use it: TaskRepository → the bound download
 * service → the network client (sent to the stand-in site) → the file and the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundServiceDownloaderTest {
    /**
     * The default tasks point at this video id; the site serves its bytes under /media/ followed
     * by the id and .mp4.
     */
    private static final String VIDEO_ID = "7310000000000000101";

    private V2Support env;
    private final List<String> finished = new ArrayList<>();
    private final List<Long> progress = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();
    private final List<Long> stops = new ArrayList<>();
    /** The size of clip71.mp4 each time the History lists are told to reload. */
    private final List<Long> announcedSizes = new ArrayList<>();

    @Subscribe
    public void onUpdate(UpdateDataEvent event) {
        // Records the file's length at each event, so the last entry shows how much was on disk
        // when the lists were last told to reload.
        announcedSizes.add(new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip71.mp4").length());
    }

    @Before
    public void setUp() throws Exception {
        // As SplashActivity sets the engine up and binds the service; then the listeners.
        env = new V2Support();
        // The listeners are Kotlin functions, so each lambda returns Unit.INSTANCE.
        TaskRepository.errorListeners.add(e -> { errors.add(e); return Unit.INSTANCE; });
        TaskRepository.progressListeners.add(p -> { progress.add(p); return Unit.INSTANCE; });
        TaskRepository.stopListeners.add((done, total) -> { stops.add(done); return Unit.INSTANCE; });
        TaskRepository.INSTANCE.addFinishListener((dir, name) -> { finished.add(dir + "/" + name); return Unit.INSTANCE; });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        env.stop();
    }

    private static TaskInfo videoTask(long id, String videoRealUrl) {
        return videoTask(id, "lena.cooks", VIDEO_ID, videoRealUrl);
    }

    private static TaskInfo videoTask(long id, String user, String videoId, String videoRealUrl) {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Built with status 0, empty format and a name without an extension; the first test
        // expects the engine to turn clip71 into clip71.mp4. The link embeds the user and video id
        // that the engine resolves.
        return new TaskInfo(id, "clip" + id, dir.getPath(), "https://www.tiktok.com/@" + user + "/video/" + videoId,
                videoRealUrl, "video", "", 0L, 0L, 0, null, null, null, null, null, null, null, null, null, null, null,
                1000L, 2000L);
    }

    /**
     * Reads the row back by its link and the type "video".
     */
    private static TaskInfo stored(TaskInfo task) throws InterruptedException {
        return (TaskInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TaskRepository.INSTANCE.findTask(task.getTtLink(), "video", cont));
    }

    /**
     * Fetches the same bytes the engine downloads, so files can be compared byte for byte.
     */
    private byte[] served(String videoId) throws Exception {
        try (InputStream in = new URL(env.site.baseUrl() + "/media/" + videoId + ".mp4").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void enqueuedLinkIsResolvedDownloadedAndSavedFinished() throws Exception {
        // No play URL yet: the engine resolves the link through the site's API first.
        TaskInfo task = videoTask(71L, "");
        // With an empty play URL, the engine has to resolve the link through the site before
        // downloading.
        TaskRepository.INSTANCE.enqueue(task);
        V2Support.await(() -> !finished.isEmpty());

        // The name got the type's extension; the file holds the site's video.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip71.mp4");
        assertEquals(List.of(file.getPath()), finished);
        byte[] served;
        try (InputStream in = new URL(env.site.baseUrl() + "/media/" + VIDEO_ID + ".mp4").openStream()) {
            served = in.readAllBytes();
        }
        // Finished and announced only once the whole file is written.
        assertEquals(served.length, (long) announcedSizes.get(announcedSizes.size() - 1));
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertTrue(progress.size() > 1);
        TaskInfo saved = stored(task);
        assertEquals(2, saved.getStatus());
        assertEquals(served.length, saved.getTotalBytes());
        // The nickname is filled from the site's answer during resolution.
        assertEquals("Lena Cooks", saved.getNickName());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void missingVideoEndsInErrorStatusAndCallsErrorListeners() throws Exception {
        // This play URL leads to a missing video, so exactly one error, status 400 and no finish
        // are expected.
        TaskInfo task = videoTask(72L, "https://www.tikwm.com/media/1.mp4");
        TaskRepository.INSTANCE.enqueue(task);
        V2Support.await(() -> !errors.isEmpty());

        assertEquals(1, errors.size());
        assertEquals(400, stored(task).getStatus());
        assertTrue(finished.isEmpty());
    }

    @Test
    public void stoppedTaskIsSavedUnfinishedAndResumeContinuesItsFile() throws Exception {
        byte[] served = served("7310000000000000102");
        // Stopped as MainActivity.onDestroy stops it, at the first progress report (where the engine
        // asks for its notification texts, on its own thread: the 128 KB come faster than the screen).
        AtomicBoolean stop = new AtomicBoolean(true);
        // getAndSet makes the wrapper close the downloader only on the first getResources call;
        // later calls just return the resources.
        TaskRepository.storage = new ContextStorage(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                if (stop.getAndSet(false)) TaskRepository.downloader.close();
                return super.getResources();
            }
        });
        TaskInfo task = videoTask(73L, "lena.cooks", "7310000000000000102",
                "https://www.tikwm.com/media/7310000000000000102.mp4");
        TaskRepository.INSTANCE.enqueue(task);
        // The stop listener reports the bytes written when the download was closed.
        V2Support.await(() -> !stops.isEmpty());

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip73.mp4");
        TaskInfo saved = stored(task);
        long done = saved.getDownloadedBytes();
        assertEquals(TaskInfoKt.TASK_STATUS_UNFINISHED, saved.getStatus());
        // done lies strictly between 0 and the full length, so the stop came mid-file; the file
        // must hold exactly the first done bytes.
        assertTrue(done > 0 && done < served.length);
        assertEquals(List.of(done), stops);
        // The total size was already stored from the response before the stop.
        assertEquals(served.length, saved.getTotalBytes());
        assertArrayEquals(Arrays.copyOf(served, (int) done), Files.readAllBytes(file.toPath()));
        assertTrue(finished.isEmpty());

        // Resumed as HomeFragment does at start: the rest is asked for (Range) and appended.
        TaskRepository.downloader.resume();
        // Waits for both the finish and the full length before comparing, so the appended
        // remainder is on disk.
        V2Support.await(() -> !finished.isEmpty() && file.length() == served.length);
        assertEquals(List.of(file.getPath()), finished);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals(TaskInfoKt.TASK_STATUS_FINISH, stored(task).getStatus());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void unfinishedTaskInTheDatabaseIsRestoredAtStartAndFinishes() throws Exception {
        TaskInfo task = videoTask(74L, "lena.cooks", "7310000000000000103",
                "https://www.tikwm.com/media/7310000000000000103.mp4");
        // A row with a finished name and unfinished status stands for a download left from an
        // earlier run; resume has to pick it up from the database without any enqueue.
        task.setFileName("clip74.mp4");
        task.setStatus(TaskInfoKt.TASK_STATUS_UNFINISHED);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TaskRepository.INSTANCE.insert(task, cont));
        // As HomeFragment starts: the service resumes the stored unfinished tasks.
        TaskRepository.downloader.resume();
        V2Support.await(() -> !finished.isEmpty());

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip74.mp4");
        byte[] served = served("7310000000000000103");
        // Also waits for the file to reach the served length before the bytes are compared.
        V2Support.await(() -> file.length() == served.length);
        assertEquals(List.of(file.getPath()), finished);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals(TaskInfoKt.TASK_STATUS_FINISH, stored(task).getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void taskAuthorIsSavedAsUser() throws Exception {
        // A different user and video id, whose site answer names the author whose id is checked
        // below.
        TaskInfo task = videoTask(75L, "mountain_mike", "7320000000000000201", "");
        TaskRepository.INSTANCE.enqueue(task);
        V2Support.await(() -> !finished.isEmpty());

        TaskInfo saved = stored(task);
        List<UserInfo> users = (List<UserInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TaskRepository.INSTANCE.getAllUsers(cont));
        // orElseThrow fails the test if no stored user has this id.
        UserInfo user = users.stream().filter(u -> u.getId().equals("6802234500000000002")).findFirst().orElseThrow();
        assertEquals("6802234500000000002", saved.getUserId());
        assertEquals("Mountain Mike", user.getNickName());
        // The user row and the task row must share the unique id and the avatar URL.
        assertEquals(saved.getUserUniqueId(), user.getUniqueId());
        assertEquals(saved.getAvatarUrl(), user.getAvatarUrl());
    }
}
