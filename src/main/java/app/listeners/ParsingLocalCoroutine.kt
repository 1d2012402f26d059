/*
 * Checks whether the link in ParsingActivity.pendingUrl already has a stored video or audio task.
 * If one does, DownloadActivity opens with that record and the parser closes; if not, loading
 * shows and ParseScreenRunnable parses the link on the shared executor. Lookups run on the
 * caller's dispatcher and UI work runs on the main one.
 */
package app.listeners

import runnables.ParseScreenRunnable
import app.concurrent.ThreadPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity

class ParsingLocalCoroutine(val activity: ParsingActivity) : suspend (CoroutineScope) -> Unit {

    /** The form ParsingActivity launches (a suspend block; the continuation is the launch's). */
    constructor(activity: ParsingActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * Delegates to execute, so an instance can be passed straight to a coroutine builder as its
     * block.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Throws if pendingUrl is null, so it must be set before launching.
        val videoTaskInfo = TaskRepository.findTask(ParsingActivity.pendingUrl!!, "video")
        val audioTaskInfo = TaskRepository.findTask(ParsingActivity.pendingUrl!!, "audio")
        withContext(Dispatchers.Main) {
            // A record counts only with a non-empty path; video wins over audio, and both records
            // go into the intent whichever one leads.
            if (videoTaskInfo != null && videoTaskInfo.absolutePath.isNotEmpty()) {
                Logger.d("ParsingActivity", "tryGetByLocal() videoTaskInfo 不为空，查询到相关纪录")
                activity.startActivity(DownloadActivity.createIntent(activity, videoTaskInfo, videoTaskInfo, audioTaskInfo))
                activity.finish()
            } else if (audioTaskInfo != null && audioTaskInfo.absolutePath.isNotEmpty()) {
                Logger.d("ParsingActivity", "tryGetByLocal() audioTaskInfo 不为空，查询到相关纪录")
                activity.startActivity(DownloadActivity.createIntent(activity, audioTaskInfo, videoTaskInfo, audioTaskInfo))
                activity.finish()
            } else {
                // No local record: show loading and continue on the background executor
                activity.setLoading(true)
                ThreadPool.executor.submit(ParseScreenRunnable(activity, 10))
            }
        }
    }
}
