/*
 * Looks up a cached video for a URL and, when one exists, logs a parse-success message on the main
 * dispatcher. BrowserDownloadCoroutine wraps this suspend function as a block taking a
 * CoroutineScope, so it can be passed straight to a launch.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import download.TTDownloadManager
import logging.Logger
import tiktok.video.download.nowatermark.tiktokdownloader.BrowserActivity

suspend fun browserDownload(
    url: String?,
    activity: BrowserActivity,
) {
    val downloader = TTDownloadManager
    // url!! throws NullPointerException for a null url before any switch to the main dispatcher.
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

/** browserDownload as the suspend block ClickDispatcher launches (the continuation is the launch's). */
class BrowserDownloadCoroutine(val url: String?, val activity: BrowserActivity) : suspend (CoroutineScope) -> Unit {
    constructor(url: String?, activity: BrowserActivity, continuation: Continuation<*>?) : this(url, activity)

    override suspend fun invoke(scope: CoroutineScope) = browserDownload(url, activity)
}
