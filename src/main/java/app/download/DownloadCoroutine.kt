/*
 * Runs one download for the Downloader's current task and then hands control back to
 * DownloaderHelper.runResetAndStart. A video task with no real URL first has its URL resolved from
 * ttLink, and the updated task is saved. The response's content type then fills in missing type,
 * format and file extension, and the stream is written to disk on the IO dispatcher. A failed
 * parse or a missing response marks the task with status 400, stores it and notifies the error
 * listeners.
 */
package app.download

import android.text.TextUtils
import app.files.FileChecks
import app.media.MediaUtils
import common.ParserOptions
import logging.Logger
import parser.VideoInfoParser
import repository.TaskRepository
import com.dream.era.tools.download.database.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun Downloader.downloadCurrentTask() {
    // With no current task it returns at once, so runResetAndStart is not reached either.
    val currentTask: TaskInfo = this.currentTask ?: return
    var isResponseNull = false
    // Only video tasks without a real URL are parsed; audio tasks and already resolved videos go
    // straight to the request.
    if (currentTask.fileType == "video" && currentTask.videoRealUrl.isEmpty()) {
        Logger.i("AwesomeDownloader", "download() videoRealUrl\u4e3a\u7a7a\uff0c\u5f00\u59cb\u89e3\u6790\u94fe\u63a5")
        // A search result with a key is looked up by that id, otherwise its page HTML is parsed;
        // any throwable here, or a result whose url is null, yields null.
        val parsed = try {
            val entry = MediaUtils.getSearchResult(currentTask.ttLink)
            if (entry != null) {
                val videoId = entry.key
                if (videoId != null) {
                    MediaUtils.getVideoInfo(videoId)
                } else {
                    val html = entry.page
                    if (html != null) {
                        VideoInfoParser(ParserOptions()).parse(html)
                    } else null
                }
            } else null
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }?.let { videoInfo ->
            if (videoInfo.url != null) videoInfo else null
        }
        val videoFileUrl = parsed?.url
        if (parsed != null && videoFileUrl != null && videoFileUrl.isNotEmpty()) {
            Logger.i("AwesomeDownloader", "download() \u89e3\u6790videoFileUrl\u6210\u529f")
            // The task, once updated by applyVideoInfo, is stored through both upserts before the
            // request below.
            FileChecks.applyVideoInfo(currentTask, parsed)
            Logger.i("AwesomeDownloader", "download() \u89e3\u6790\u94fe\u63a5\u6210\u529f\uff0c\u66f4\u65b0\u5b58\u50a8")
            taskManager.upsertTaskInfoByTaskInfo(currentTask)
            taskManager.upsertUserInfoByTaskInfo(currentTask)
        } else {
            Logger.i("AwesomeDownloader", "download() \u89e3\u6790videoFileUrl\u5931\u8d25")
            isResponseNull = true
        }
    }
    // Audio tasks fetch musicUrl; every other type, including an empty one, uses videoRealUrl,
    // which may still be empty after a failed parse.
    val requestUrl = if (currentTask.fileType == "audio") currentTask.musicUrl else currentTask.videoRealUrl
    // A throwable from the request is logged and becomes a null body, handled like a missing
    // response.
    val responseBody = try {
        MediaUtils.interceptDownload(requestUrl, true)
    } catch (e: Throwable) {
        Logger.i("AwesomeDownloader", e.localizedMessage)
        e.printStackTrace()
        null
    }
    if (responseBody != null) {
        val contentType = responseBody.contentType()
        if (contentType != null) {
            // Content type only fills blanks: an empty format with video/mp4 gives format "mp4",
            // turning "clip" into "clip.mp4"; a name already ending in "mp4" is kept.
            if (TextUtils.isEmpty(currentTask.fileType)) {
                currentTask.fileType = contentType.type
            }
            if (TextUtils.isEmpty(currentTask.format)) {
                currentTask.format = contentType.subtype
            }
            val format = currentTask.format
            if (format != null && format.isNotEmpty() && !currentTask.fileName.endsWith(format)) {
                currentTask.fileName = currentTask.fileName + "." + format
            }
        }
    }
    val stream = responseBody?.byteStream()
    if (stream == null) {
        Logger.i("AwesomeDownloader", "download(): \u4e0b\u8f7d\u5f02\u5e38, response\u4e3anull")
        isResponseNull = true
    } else {
        val file = File(currentTask.filePath, currentTask.fileName)
        // A status of 1 is passed to writeToFile as isContinue.
        val isContinue = currentTask.status == 1
        withContext(Dispatchers.IO) {
            writeToFile(file, isContinue, stream)
        }
        Logger.i("AwesomeDownloader", "download: switching2NextTask()")
    }
    // A failed link parse marks the task as failed too, even after the stream was written
    if (isResponseNull) {
        currentTask.status = 400
        TaskRepository.insert(currentTask)
        // Each error listener is called on the main dispatcher with the same generic exception,
        // whatever the cause.
        withContext(Dispatchers.Main) {
            val it = TaskRepository.errorListeners.iterator()
            while (it.hasNext()) {
                it.next().invoke(Exception("response is null"))
            }
        }
    }
    // Reached on success and failure alike, so the downloader moves on after every task.
    DownloaderHelper.runResetAndStart(this)
}
