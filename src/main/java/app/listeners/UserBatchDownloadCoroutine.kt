/*
 * Queues every selected video of a user page as a download task, then sends the user to the
 * history tab of the main screen. Each selection becomes a TaskInfo, and the list goes to the
 * repository's downloader. The toast, dialog dismissal, navigation and activity finish all run on
 * the main dispatcher. userBatchDownloadBlock wraps this as a launchable block.
 */
package app.listeners

import android.widget.Toast
import com.dream.era.tools.download.database.TaskInfo
import app.common.ResourceStrings
import app.common.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.DeviceUtils
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity
import java.util.HashMap

suspend inline fun userBatchDownload(activity: UserDetailV2Activity) {
    val tasks = mutableListOf<TaskInfo>()
    activity.selectedVideos.forEach {
        Logger.log("UserDetailV2Activity", "执行解析下载ttLink: ${it.url}")
        // The URL is built from authorId and id rather than taken from the item's url, which is
        // only logged.
        val originalUrl = "https://www.tiktok.com/@${it.authorId}/video/${it.id}"
        val task = ParsingActivity.createTaskInfo(originalUrl, it)
        tasks.add(task)
    }
    Logger.log("TTDownloadManager", "downloadVideoList() called;")
    // With a null downloader the tasks are not queued, yet the toast and navigation below still
    // run.
    TaskRepository.downloader?.restoreTasks(ArrayList(tasks))
    withContext(Dispatchers.Main) {
        ToastUtils.makeText(
            activity,
            ResourceStrings.getString(R.string.downloading_goto_history),
            Toast.LENGTH_SHORT
        ).show()
        activity.loadingDialog?.let { dialog ->
            //  在 Activity 的 Lifecycle 未销毁时 dismiss
            if (!activity.isFinishing && !activity.isDestroyed && dialog.isShowing) {
                // A dismiss that throws is only printed, so navigation and finish still happen.
                runCatching {
                    dialog.dismiss()
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
        val map = HashMap<String, String>()
        map["key_tab_position"] = "TAB_HISTORY"
        DeviceUtils.openMainActivity(activity, map)
        activity.finish()
    }
}

/** The V2 batch as the block BatchDownloadV2ClickListener launches. */
fun userBatchDownloadBlock(activity: UserDetailV2Activity): suspend CoroutineScope.() -> Unit = { userBatchDownload(activity) }
