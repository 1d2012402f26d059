/*
 * Runs the same local-record check against ParsingV2Activity.pasteUrl. A stored video or audio
 * task with a path opens DownloadV2Activity and finishes the activity; with none, the activity
 * tries to download the link itself.
 */
package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity

class ParsingV2LocalCoroutine(val activity: ParsingV2Activity) {

    suspend fun execute() {
        // pasteUrl must be non-null before execute runs, or the !! throws before any lookup.
        val videoTaskInfo = TaskRepository.findTask(ParsingV2Activity.pasteUrl!!, "video")
        val audioTaskInfo = TaskRepository.findTask(ParsingV2Activity.pasteUrl!!, "audio")
        withContext(Dispatchers.Main) {
            if (videoTaskInfo != null && videoTaskInfo.absolutePath.isNotEmpty()) {
                Logger.d("ParsingV2Activity", "tryGetByLocal() videoTaskInfo 不为空，查询到相关纪录")
                activity.startActivity(DownloadV2Activity.createIntent(activity, videoTaskInfo, videoTaskInfo, audioTaskInfo))
                activity.finish()
            } else if (audioTaskInfo != null && audioTaskInfo.absolutePath.isNotEmpty()) {
                Logger.d("ParsingV2Activity", "tryGetByLocal() audioTaskInfo 不为空，查询到相关纪录")
                activity.startActivity(DownloadV2Activity.createIntent(activity, audioTaskInfo, videoTaskInfo, audioTaskInfo))
                activity.finish()
            } else {
                // Called on the main thread, since withContext switched there for the whole
                // branch.
                activity.tryDownloadTTLink()
            }
        }
    }
}
