package repository

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.download.Downloader
import com.dream.era.tools.download.core.downloader.ForegroundServiceDownloader
import com.dream.era.tools.download.database.DownloadTaskManager
import com.dream.era.tools.download.database.TaskInfo
import com.dream.era.tools.download.database.UserInfo
import core.ContextStorage
import org.greenrobot.eventbus.EventBus
import service.ServiceLifecycleListener
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication
import tiktok.video.download.nowatermark.tiktokdownloader.event.DataType
import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * The app's access to the download engine: the bound download service, its listeners, and the
 * task and user database. The database calls work before the service is bound.
 */
object TaskRepository {

    /** Set when the download service is connected. */
    @JvmField
    var downloader: Downloader? = null

    @JvmField
    var storage: ContextStorage? = null

    @JvmField
    var appContext: Context? = null

    /** Told when the download service is created and destroyed. */
    @JvmField
    var manager: ServiceLifecycleListener? = null

    /** Called once the download service is connected. */
    @JvmField
    var listener: (() -> Unit)? = null

    @JvmField
    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            downloader = (service as ForegroundServiceDownloader.DownloaderBinder).downloader
            listener?.invoke()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            downloader = null
        }
    }

    // Listeners of the running download, all called on the main thread.
    @JvmField
    val errorListeners: Deque<(Exception) -> Unit> = ConcurrentLinkedDeque()

    /** Called with the percent done. */
    @JvmField
    val progressListeners: Deque<(Long) -> Unit> = ConcurrentLinkedDeque()

    /** Called with the downloaded and the total bytes. */
    @JvmField
    val stopListeners: Deque<(Long, Long) -> Unit> = ConcurrentLinkedDeque()

    /** Called with the file's directory and name. */
    @JvmField
    val finishListeners: Deque<(String, String) -> Unit> = ConcurrentLinkedDeque()

    class Config {
        /** Task notifications (progress, stop, finish) are shown. */
        var enabled = false
    }

    class NotificationConfig(val channelId: String, val description: String, val context: Context)

    private val config = Config()

    fun getConfig(): Config = config

    fun getNotificationConfig(): NotificationConfig {
        val context = storage!!.context
        return NotificationConfig(
            "AwesomeDownloader", context.getString(R.string.notification_description), context
        )
    }

    /** Runs the task once the engine is set up. */
    fun afterInit(task: () -> Unit) {
        task()
    }

    /** The database of tasks and users (one per process), also when a share skipped the splash. */
    val taskManager: DownloadTaskManager by lazy {
        DownloadTaskManager(appContext ?: storage?.context ?: XBApplication.instance)
    }

    val currentTask: TaskInfo?
        get() = downloader?.currentTask

    fun enqueue(task: TaskInfo) {
        downloader?.enqueue(task)
    }

    fun cancelCurrent() {
        downloader?.cancel()
    }

    fun clearCurrentTask() {
        downloader?.resetState()
    }

    fun addFinishListener(listener: (String, String) -> Unit) {
        finishListeners.addLast(listener)
    }

    /** Saves the task; returns its new row id, or -1 when it updated an existing row. */
    suspend fun insert(task: TaskInfo): Long {
        val id = taskManager.upsertTaskInfoByTaskInfo(task)
        postUpdate(task.fileType)
        return id
    }

    suspend fun findTask(link: String, type: String): TaskInfo? = taskManager.getTaskInfoByTTLink(link, type)

    suspend fun getTasksByType(type: String): List<TaskInfo> = taskManager.getTasksByType(type)

    suspend fun deleteTask(id: Long): Int {
        val count = taskManager.deleteTaskInfoByID(id)
        if (count > 0) {
            postUpdate("video")
            postUpdate("audio")
        }
        return count
    }

    suspend fun deleteTasks(vararg tasks: TaskInfo): Int {
        val count = taskManager.deleteTasks(tasks)
        if (count > 0) {
            for (type in tasks.map { it.fileType }.distinct()) {
                postUpdate(type)
            }
        }
        return count
    }

    suspend fun getAllUsers(): List<UserInfo> = taskManager.getAllUsers()

    /** Tells the lists showing tasks of this type (History) to reload. */
    fun postUpdate(fileType: String?) {
        val type = if (fileType == "audio") DataType.MUSIC else DataType.VIDEO
        EventBus.getDefault().post(UpdateDataEvent(type))
    }
}
