/*
 * Queues one task: it is saved through both taskManager upserts and then offered to pendingTasks,
 * and a run starts only when no task is current. Exceptions are logged and passed to every error
 * listener on the main dispatcher.
 */
package app.download

import logging.Logger
import repository.TaskRepository
import com.dream.era.tools.download.database.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Downloader.enqueueTask(task: TaskInfo) {
    try {
        taskManager.upsertTaskInfoByTaskInfo(task)
        taskManager.upsertUserInfoByTaskInfo(task)
        pendingTasks.offer(task)
        if (currentTask == null) {
            DownloaderHelper.runResetAndStart(this)
        }
    } catch (e: Exception) {
        Logger.e("AwesomeDownloader", e.localizedMessage, e)
        withContext(Dispatchers.Main) {
            val it = TaskRepository.errorListeners.iterator()
            while (it.hasNext()) {
                it.next().invoke(e)
            }
        }
    }
}
