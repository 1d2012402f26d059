package download;

import android.os.Handler;
import android.os.Looper;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.TaskInfoKt;

import app.files.FileChecks;
import app.model.VideoInfo;
import logging.Logger;
import repository.TaskRepository;

/**
 * Retry of a failed History row: the link was parsed again; on success the task takes the new
 * media URLs and is queued for download. The parse callbacks arrive on a worker thread, so the
 * task is queued from the main thread.
 */
public final class TaskParseCallback implements TTDownloadManager.ParseCallback {
    public final TaskInfo task;

    public TaskParseCallback(TaskInfo task) {
        this.task = task;
    }

    @Override
    public void onSuccess(VideoInfo videoInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FileChecks.applyVideoInfo(task, videoInfo);
            Logger.log("TTDownloadManager", "downloadVideo() called;");
            TaskRepository.INSTANCE.enqueue(task);
        });
    }

    @Override
    public void onError(int code, String message) {
        // The parse failed again: the row stays a failed task.
        task.setStatus(TaskInfoKt.TASK_STATUS_ERROR);
        Logger.log("TTDownloadManager", "retryParseAndDownload() failed; code = " + code + ", msg = " + message);
    }
}
