package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import download.TTDownloadManager
import logging.Logger
import tiktok.video.download.nowatermark.tiktokdownloader.BrowserActivity

suspend fun browserDownload(
    url: String?,
    activity: BrowserActivity,
) {
    val downloader = TTDownloadManager
    // A null url throws NullPointerException here. A cached match only produces a log line.
    val existingTask = downloader.findCachedVideo(url!!)
    withContext(Dispatchers.Main) {
        if (existingTask != null) {
            Logger.log(
                "BrowserActivity",
                "onParseSuccess() called"
            )
        }
    }
}
