/*
 * Receives a progress percentage and finds its button by comparing TaskRepository.currentTask with
 * the activity's static video and audio tasks. The video match is tested first. Each button's
 * state field is shared with DownloadStopListener, which sets it to 2, and later ticks move it
 * back to 1.
 */
package app.listeners

import app.common.ResourceStrings
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity
import tiktok.video.download.nowatermark.tiktokdownloader.R

/**
 * V2 twin of DownloadProgressHandler: the percent done of the current task moves the bar of the
 * button whose task is running. A finished (3) or failed (400) button ignores late progress.
 */
class DownloadProgressListener(val activity: DownloadV2Activity) : (Long) -> Unit {
    override fun invoke(progress: Long) {
        val current = TaskRepository.currentTask
        // The null check matters: with no video task, a null current task would otherwise count as
        // a match.
        if (DownloadV2Activity.videoTask != null && current == DownloadV2Activity.videoTask) {
            if (activity.videoState == 0 || activity.videoState == 1 || activity.videoState == 2) {
                // updateState runs only on the first tick after state 0 or 2, so the button
                // changes mode once. Later ticks only set the progress.
                if (activity.videoState != 1) {
                    activity.videoButton?.updateState(activity.videoState)
                }
                activity.videoState = 1
                Logger.debug("DownloadV2Activity", "onProgressChange() progress = $progress")
                activity.videoButton?.setProgress(progress.toInt(), ResourceStrings.getString(R.string.downloading_text) + ": " + progress + "%")
            }
        } else if (DownloadV2Activity.audioTask != null && current == DownloadV2Activity.audioTask) {
            if (activity.audioState == 0 || activity.audioState == 1 || activity.audioState == 2) {
                if (activity.audioState != 1) {
                    activity.audioButton?.updateState(activity.audioState)
                }
                activity.audioState = 1
                Logger.debug("DownloadV2Activity", "onProgressChange() progress = $progress")
                activity.audioButton?.setProgress(progress.toInt(), ResourceStrings.getString(R.string.downloading_text) + ": " + progress + "%")
            }
        }
    }
}
