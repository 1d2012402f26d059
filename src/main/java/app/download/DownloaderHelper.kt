package app.download

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The Kotlin callers' way to Downloader.DownloaderHelper.runResetAndStart: starts the next queued
 * task and downloads it.
 */
internal object DownloaderHelper {
    suspend fun runResetAndStart(downloader: Downloader) {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            Downloader.DownloaderHelper.runResetAndStart(downloader, it)
        }
    }
}
