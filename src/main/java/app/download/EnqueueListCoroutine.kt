/*
 * Queues a batch of tasks: each is saved through both taskManager upserts and offered to
 * pendingTasks in list order, then one run starts if no task is current.
 */
package app.download

import logging.Logger
import repository.TaskRepository
import com.dream.era.tools.download.database.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Downloader.enqueueTaskList(tasks: ArrayList<TaskInfo>) {
    try {
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            Logger.i("AwesomeDownloader", "enqueueList() \u63d2\u5165ttLink: ${task.ttLink}")
            taskManager.upsertTaskInfoByTaskInfo(task)
            taskManager.upsertUserInfoByTaskInfo(task)
            pendingTasks.offer(task)
        }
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
