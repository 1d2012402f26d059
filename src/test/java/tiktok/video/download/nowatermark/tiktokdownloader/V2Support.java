/*
 * Prepares what the V2 screens need before they run. It starts a local VideoSiteServer, points
 * "app.server" at it and gives TaskRepository its storage and application context. It clears the
 * stored history and the four static listener lists, then creates a ForegroundServiceDownloader
 * and hands its binder to TaskRepository.serviceConnection as a bind would. stop destroys the
 * service, stops the server and clears the property. The static helpers drive screens by polling
 * with the main looper: parse goes from a link or intent to the result screen, stored reads a task
 * back from the repository and listenerCount sums the registered listeners.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dream.era.tools.download.core.downloader.ForegroundServiceDownloader;
import com.dream.era.tools.download.database.TaskInfo;

import java.util.function.BooleanSupplier;

import app.home.HistoryTestSupport;
import core.ContextStorage;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import repository.TaskRepository;
import site.VideoSiteServer;

/** The stand-in site and the bound download engine, as SplashActivity sets them up. */
public final class V2Support {
    static final String LINK = "https://www.tiktok.com/@lena.cooks/video/7310000000000000101";
    static final String UNKNOWN_LINK = "https://www.tiktok.com/@lena.cooks/video/7399999999999999999";

    public final VideoSiteServer site = VideoSiteServer.start(0);
    final ServiceController<ForegroundServiceDownloader> service;

    public V2Support() throws Exception {
        System.setProperty("app.server", site.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        TaskRepository.storage = new ContextStorage(app);
        TaskRepository.appContext = app;
        HistoryTestSupport.clear();
        // These listener lists are static and outlive a test. Clearing them keeps registrations
        // from earlier tests out of listenerCount.
        TaskRepository.errorListeners.clear();
        TaskRepository.progressListeners.clear();
        TaskRepository.stopListeners.clear();
        TaskRepository.finishListeners.clear();
        service = Robolectric.buildService(ForegroundServiceDownloader.class).create();
        // Calls onServiceConnected directly with the created service's binder, standing in for the
        // bind a running app would make. The component name is passed as null.
        TaskRepository.serviceConnection.onServiceConnected(null, service.get().onBind(null));
    }

    public void stop() {
        service.destroy();
        site.stop();
        System.clearProperty("app.server");
    }

    /**
     * Polls for up to 20 seconds of wall-clock time, idling the main looper every 20 ms so that
     * callbacks posted by background work run. It idles once more at the end and does not fail on
     * timeout, so callers assert after waiting.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Parses the link on the V2 parse screen and opens the result screen it asks for. */
    static ActivityController<DownloadV2Activity> parse(String link) throws InterruptedException {
        return parse(ParsingV2Activity.createIntent(RuntimeEnvironment.getApplication(), link, true));
    }

    /** The parse screen started by that intent, then the result screen it asks for. */
    static ActivityController<DownloadV2Activity> parse(Intent toParse) throws InterruptedException {
        ParsingV2Activity parsing = Robolectric.buildActivity(ParsingV2Activity.class, toParse).setup().get();
        // A one-element array lets the lambda keep the intent it took off the queue, because a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(parsing).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(DownloadV2Activity.class, next[0]).setup();
    }

    /** The download listeners that open result screens have added. */
    static int listenerCount() {
        // Sums the four static listener lists that V2Support's constructor clears.
        return TaskRepository.errorListeners.size() + TaskRepository.finishListeners.size()
                + TaskRepository.stopListeners.size() + TaskRepository.progressListeners.size();
    }

    static TaskInfo stored(String link, String type) throws InterruptedException {
        // Calls the suspend function findTask from Java through runBlocking and casts its result
        // to TaskInfo.
        return (TaskInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TaskRepository.INSTANCE.findTask(link, type, cont));
    }
}
