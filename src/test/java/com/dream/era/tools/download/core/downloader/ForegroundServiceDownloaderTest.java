package com.dream.era.tools.download.core.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import core.ContextStorage;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import repository.TaskRepository;
import site.VideoSiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Downloads through the app's engine as the screens use it: TaskRepository → the bound download
 * service → the network client (sent to the stand-in site) → the file and the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundServiceDownloaderTest {
    private static final String VIDEO_ID = "7310000000000000101";

    private VideoSiteServer site;
    private ServiceController<ForegroundServiceDownloader> service;
    private final List<String> finished = new ArrayList<>();
    private final List<Long> progress = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();

    @Before
    public void setUp() {
        site = VideoSiteServer.start(0);
        System.setProperty("app.server", site.baseUrl());
        // As SplashActivity sets the engine up; then the service is bound.
        Application app = RuntimeEnvironment.getApplication();
        TaskRepository.storage = new ContextStorage(app);
        TaskRepository.appContext = app;
        TaskRepository.errorListeners.clear();
        TaskRepository.progressListeners.clear();
        TaskRepository.finishListeners.clear();
        TaskRepository.errorListeners.add(e -> { errors.add(e); return Unit.INSTANCE; });
        TaskRepository.progressListeners.add(p -> { progress.add(p); return Unit.INSTANCE; });
        TaskRepository.INSTANCE.addFinishListener((dir, name) -> { finished.add(dir + "/" + name); return Unit.INSTANCE; });
        service = Robolectric.buildService(ForegroundServiceDownloader.class).create();
        TaskRepository.serviceConnection.onServiceConnected(null, service.get().onBind(null));
    }

    @After
    public void tearDown() {
        service.destroy();
        site.stop();
        System.clearProperty("app.server");
    }

    private static TaskInfo videoTask(long id, String videoRealUrl) {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        return new TaskInfo(id, "clip" + id, dir.getPath(), "https://www.tiktok.com/@lena.cooks/video/" + VIDEO_ID,
                videoRealUrl, "video", "", 0L, 0L, 0, null, null, null, null, null, null, null, null, null, null, null,
                1000L, 2000L);
    }

    private static TaskInfo stored(TaskInfo task) throws InterruptedException {
        return (TaskInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TaskRepository.INSTANCE.findTask(task.getTtLink(), "video", cont));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enqueuedLinkIsResolvedDownloadedAndSavedFinished() throws Exception {
        // No play URL yet: the engine resolves the link through the site's API first.
        TaskInfo task = videoTask(71L, "");
        TaskRepository.INSTANCE.enqueue(task);
        await(() -> !finished.isEmpty());

        // The name got the type's extension; the file holds the site's video.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip71.mp4");
        assertEquals(List.of(file.getPath()), finished);
        byte[] served;
        try (InputStream in = new URL(site.baseUrl() + "/media/" + VIDEO_ID + ".mp4").openStream()) {
            served = in.readAllBytes();
        }
        await(() -> file.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertTrue(progress.size() > 1);
        TaskInfo saved = stored(task);
        assertEquals(2, saved.getStatus());
        assertEquals(served.length, saved.getTotalBytes());
        assertEquals("Lena Cooks", saved.getNickName());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void missingVideoEndsInErrorStatusAndCallsErrorListeners() throws Exception {
        TaskInfo task = videoTask(72L, "https://www.tikwm.com/media/1.mp4");
        TaskRepository.INSTANCE.enqueue(task);
        await(() -> !errors.isEmpty());

        assertEquals(1, errors.size());
        assertEquals(400, stored(task).getStatus());
        assertTrue(finished.isEmpty());
    }
}
