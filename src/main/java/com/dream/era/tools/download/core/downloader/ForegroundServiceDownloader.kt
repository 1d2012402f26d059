package com.dream.era.tools.download.core.downloader

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Binder
import android.os.IBinder
import app.download.ClearCacheContinuation
import app.download.Downloader
import app.download.FinishNotifyContinuation
import app.download.enqueueTask
import app.download.enqueueTaskList
import app.download.resumeAndStart
import com.dream.era.tools.download.database.DownloadTaskManager
import com.dream.era.tools.download.database.TaskInfo
import com.dream.era.tools.download.database.TaskInfoKt
import com.dream.era.tools.download.database.UserInfo
import download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listener.ProgressListener
import logging.Logger
import notifier.DownloadNotifier
import repository.TaskRepository
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The download engine: a foreground service that downloads the queued tasks one at a time.
 * Bound through TaskRepository.serviceConnection, which takes it as TaskRepository.downloader.
 */
class ForegroundServiceDownloader : Service(), Downloader {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val controller = DownloadController()
    private val queue: Queue<TaskInfo> = ConcurrentLinkedQueue()
    private lateinit var notifier: DownloadNotifier

    @Volatile
    private var current: TaskInfo? = null

    inner class DownloaderBinder : Binder() {
        val downloader: Downloader
            get() = this@ForegroundServiceDownloader
    }

    override fun onCreate() {
        super.onCreate()
        notifier = DownloadNotifier(this)
        startForeground(DownloadNotifier.SERVICE_NOTIFICATION_ID, notifier.serviceNotification())
        TaskRepository.manager?.onServiceCreate(this)
    }

    override fun onBind(intent: Intent?): IBinder = DownloaderBinder()

    override fun onDestroy() {
        TaskRepository.manager?.onServiceDestroy(this)
        // Unbinding tells the connection nothing, so the closed engine is let go here: the next
        // start sets it up again.
        if (TaskRepository.downloader === this) {
            TaskRepository.downloader = null
        }
        scope.cancel()
        super.onDestroy()
    }

    override fun getContext(): Context = this

    override fun getScope(): CoroutineScope = scope

    override fun getNotifier(): DownloadNotifier = notifier

    override fun getState(): DownloadController = controller

    override fun getTaskManager(): DownloadTaskManager = TaskRepository.taskManager

    override fun getPendingTasks(): Queue<TaskInfo> = queue

    override fun getCurrentTask(): TaskInfo? = current

    /** Makes the task the running one; null when the queue is empty (idle). */
    override fun startTask(task: TaskInfo?) {
        current = task
    }

    override fun enqueue(task: TaskInfo) {
        scope.launch(Dispatchers.IO) { enqueueTask(task) }
    }

    override fun restoreTasks(tasks: ArrayList<TaskInfo>) {
        scope.launch(Dispatchers.IO) { enqueueTaskList(tasks) }
    }

    /** Queues the unfinished tasks of the database again and starts them. */
    override fun resume() {
        scope.launch(Dispatchers.IO) { resumeAndStart() }
    }

    /** Stops the running task and removes its partial file. */
    override fun cancel() {
        synchronized(controller) {
            controller.state = 2
        }
        current?.let { clearCache(it) }
        current = null
    }

    /** Stops the running download (it is saved as unfinished, to be resumed at the next start). */
    override fun close() {
        synchronized(controller) {
            controller.state = 2
        }
    }

    override fun resetState() {
        synchronized(controller) {
            controller.state = 0
        }
        current = null
    }

    override fun clearCache(task: TaskInfo) {
        launchBlock(Dispatchers.IO, ClearCacheContinuation(task, null))
    }

    override fun flush() {
        queue.clear()
    }

    override fun getTasksArray(): Array<TaskInfo> = queue.toTypedArray()

    override fun removeTask(task: TaskInfo) {
        queue.remove(task)
    }

    override suspend fun findTasks(keyword: String): List<TaskInfo> = taskManager.getTasksByType(keyword)

    override suspend fun deleteTaskInfoByID(id: Long): Int = taskManager.deleteTaskInfoByID(id)

    override suspend fun getTaskInfoByTTLink(ttLink: String, videoId: String): TaskInfo? =
        taskManager.getTaskInfoByTTLink(ttLink, videoId)

    /** The tasks to resume: those not finished (failed ones are not among them). */
    override suspend fun getAllTasks(): List<TaskInfo> = taskManager.getUnfinishedTasks()

    override suspend fun upsertTaskInfo(task: TaskInfo): Int = taskManager.upsertTaskInfoByTaskInfo(task).toInt()

    override suspend fun upsertTasks(tasks: Array<TaskInfo>): Int = taskManager.upsertTasks(tasks)

    override suspend fun getAllUsers(): List<UserInfo> = taskManager.getAllUsers()

    /**
     * The progress listener of the running task's download response. A resumed task (status 1)
     * gets only the rest of its file, so its counts start from the bytes it already has.
     */
    override fun createListener(): ProgressListener {
        val task = current!!
        return object : ProgressListener {
            private val resumed = task.status == TaskInfoKt.TASK_STATUS_UNFINISHED
            private val offset = if (resumed) task.downloadedBytes else 0L
            private var lastPercent = -1L

            override fun onProgress(bytesRead: Long, contentLength: Long) {
                val total = if (resumed && task.totalBytes > 0) task.totalBytes else contentLength
                if (total <= 0) return
                val percent = (offset + bytesRead) * 100 / total
                // The end of the body is reported once more, by the read that finds no bytes left:
                // that read comes only after the last bytes are written to the file.
                val atEnd = percent >= 100 && percent == lastPercent
                if (percent == lastPercent && !atEnd) return
                lastPercent = percent
                if (percent < 100) {
                    notifier.showProgress(task, percent.toInt())
                    scope.launch(Dispatchers.Main) {
                        for (listener in TaskRepository.progressListeners) {
                            listener(percent)
                        }
                    }
                } else if (atEnd) {
                    task.downloadedBytes = total
                    task.totalBytes = total
                    onFinish()
                }
            }

            override fun onInterrupted(bytesRead: Long, contentLength: Long) {
                if (!resumed) {
                    task.totalBytes = contentLength
                }
                task.downloadedBytes = offset + bytesRead
                task.status = TaskInfoKt.TASK_STATUS_UNFINISHED
                task.modifyTimeMs = System.currentTimeMillis()
                runBlocking { taskManager.upsertTaskInfoByTaskInfo(task) }
                notifier.showStopped(task)
                val downloaded = task.downloadedBytes
                val total = task.totalBytes
                scope.launch(Dispatchers.Main) {
                    for (listener in TaskRepository.stopListeners) {
                        listener(downloaded, total)
                    }
                }
            }

            override fun onFinish() {
                task.status = TaskInfoKt.TASK_STATUS_FINISH
                task.modifyTimeMs = System.currentTimeMillis()
                runBlocking { taskManager.upsertTaskInfoByTaskInfo(task) }
                Logger.i("AwesomeDownloader", "onFinish: " + task.absolutePath)
                notifier.showDone(task)
                // The saved file is announced to the media store, and the History lists reload.
                MediaScannerConnection.scanFile(applicationContext, arrayOf(task.absolutePath), null, null)
                TaskRepository.postUpdate(task.fileType)
                launchBlock(Dispatchers.Main, FinishNotifyContinuation(task, null))
            }
        }
    }

    /** Launches a coroutine body written as a Function2 (ClearCacheContinuation, FinishNotifyContinuation). */
    private fun launchBlock(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<in Unit>, Any?>) {
        scope.launch(context) {
            suspendCoroutineUninterceptedOrReturn<Unit> { block.invoke(this, it) }
        }
    }
}
