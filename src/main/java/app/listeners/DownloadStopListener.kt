package app.listeners

import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity

/**
 * V2 twin of DownloadStopHandler: a stopped current task puts its button in state 2 (stopped);
 * progress is still accepted from there, so the task can resume.
 */
class DownloadStopListener(val activity: DownloadV2Activity) : (Long, Long) -> Unit {
    override fun invoke(downloadedSize: Long, totalSize: Long) {
        Logger.debug("DownloadV2Activity", "onStop() downloadedSize = $downloadedSize, totalSize = $totalSize")
        val current = TaskRepository.currentTask
        if (DownloadV2Activity.videoTask != null && current == DownloadV2Activity.videoTask) {
            if (activity.videoState != 2) {
                activity.videoState = 2
                activity.videoButton?.updateState(activity.videoState)
            } else {
                Logger.debug("DownloadV2Activity", "onStop，重复回调return")
            }
        } else if (DownloadV2Activity.audioTask != null && current == DownloadV2Activity.audioTask) {
            if (activity.audioState != 2) {
                activity.audioState = 2
                activity.audioButton?.updateState(activity.audioState)
            } else {
                Logger.debug("DownloadV2Activity", "onStop，重复回调return")
            }
        }
    }
}
