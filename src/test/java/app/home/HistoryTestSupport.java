/*
 * Creates finished download tasks backed by real files in the app's files directory, and inserts,
 * lists and clears them through TaskRepository by blocking on its suspend functions with
 * runBlocking. waitFor lets tests wait for background loads by idling the Robolectric main looper
 * between polls. insert and tasksOfType set TaskRepository's appContext when it is still unset, so
 * they work before any screen has set it.
 */
package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.RuntimeEnvironment;
import repository.TaskRepository;

/** Finished download tasks in the app's database, as the download engine leaves them. */
public final class HistoryTestSupport {
    private HistoryTestSupport() {
    }

    /** A finished task (status 2) whose file exists. */
    static TaskInfo finishedTask(long id, String type, String format) throws Exception {
        // Files go in a folder named by the type: task 3 of type "audio" with format "mp3" becomes
        // audio/task3.mp3 under the files directory, holding 2048 zero bytes that match the two
        // size fields passed below.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), type);
        dir.mkdirs();
        String name = "task" + id + "." + format;
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[2048]);
        }
        return new TaskInfo(id, name, dir.getAbsolutePath(), "https://www.tiktok.com/@lena.cooks/video/73100000000000001" + id,
                "https://cdn.example/" + name, type, format, 2048L, 2048L, 2, null, "caption " + id, null, "Lena",
                "u1", "lena.cooks", "https://www.tiktok.com/@lena.cooks", "song " + id, "Lena", "https://cdn.example/m" + id + ".mp3",
                null, 1000L, 2000L);
    }

    /** The task table is kept by the app for the whole process: each test starts from an empty one. */
    public static void clear() throws Exception {
        // Only the two types the lists use are cleared; rows of any other type would stay.
        for (String type : new String[]{"video", "audio"}) {
            TaskInfo[] all = tasksOfType(type).toArray(new TaskInfo[0]);
            // runBlocking bridges to the suspend function: the lambda receives the continuation
            // and passes it on as the last argument.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> TaskRepository.INSTANCE.deleteTasks(all, cont));
        }
    }

    public static void insert(TaskInfo task) throws Exception {
        if (TaskRepository.appContext == null) {
            TaskRepository.appContext = RuntimeEnvironment.getApplication();
        }
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> TaskRepository.INSTANCE.insert(task, cont));
    }

    public static java.util.List<TaskInfo> tasksOfType(String type) throws Exception {
        if (TaskRepository.appContext == null) {
            TaskRepository.appContext = RuntimeEnvironment.getApplication();
        }
        return (java.util.List<TaskInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TaskRepository.INSTANCE.getTasksByType(type, cont));
    }

    /** Runs the main looper until the condition holds (the lists load on a background thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; it does not fail when the condition
        // never holds, leaving the caller's assertions to report it. The final idle delivers work
        // posted after the last check.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
