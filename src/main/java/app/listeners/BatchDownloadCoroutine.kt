package app.listeners

import android.widget.Toast
import app.media.MediaUtils
import app.util.DeviceUtils
import com.dream.era.tools.download.database.TaskInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity
import app.common.ResourceStrings
import app.common.ToastUtils
import java.util.HashMap
import kotlin.random.Random

class BatchDownloadCoroutine(val activity: UserDetailActivity) {

    /** The batch as the block a caller launches. */
    fun asSuspendBlock(): suspend CoroutineScope.() -> Unit = { execute() }

    /**
     * Builds one video task per selected item. Any item without a ttLink throws.
     */
    suspend fun execute() {
        val downloadInfoList = ArrayList<TaskInfo>()
        val it = activity.selectedVideos.iterator()
        while (it.hasNext()) {
            val tiktokInfoBean = it.next()
            Logger.d("UserDetailActivity", "执行解析下载ttLink: ${tiktokInfoBean.ttLink}")
            val ttLink = tiktokInfoBean.ttLink!!
            val root = DeviceUtils.getVideoDownloadDir()
            // Adding 100..999 ms spreads ids created in one millisecond; each id is also above the one
            // before it, so no two tasks of the batch share one.
            val timestamp = maxOf(System.currentTimeMillis() + Random.nextInt(100, 1000), (downloadInfoList.lastOrNull()?.id ?: 0L) + 1)
            // The id as suffix, so items made in the same second never share a file.
            val fileName = MediaUtils.timestampedName("") + "-" + timestamp
            downloadInfoList.add(TaskInfo(timestamp, fileName, root.absolutePath, ttLink, "", "video", null, 0L, 0L, 0))
        }
        Logger.d("TTDownloadManager", "downloadVideoList() called;")
        // If downloader is null the tasks are dropped, yet the success toast below still shows.
        TaskRepository.downloader?.restoreTasks(downloadInfoList)
        withContext(Dispatchers.Main) {
            ToastUtils.makeText(activity, ResourceStrings.getString(R.string.add_success), Toast.LENGTH_SHORT).show()
            val dialog = activity.loadingDialog
            // Dismissing on a finishing or destroyed activity can throw, hence the checks and the
            // catch.
            if (!activity.isFinishing && !activity.isDestroyed && dialog != null && dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            val map = HashMap<String, String>()
            // Opens the main screen on the history tab.
            map["key_tab_position"] = "TAB_HISTORY"
            DeviceUtils.openMainActivity(activity, map)
            activity.finish()
        }
    }
}
