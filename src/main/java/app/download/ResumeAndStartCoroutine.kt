/*
 * Replaces the queue with all stored tasks, sets state under its lock and restarts; with no tasks
 * nothing changes.
 */
package app.download

internal suspend fun Downloader.resumeAndStart() {
    val allTasks = getAllTasks()
    if (allTasks.isNotEmpty()) {
        this@resumeAndStart.pendingTasks.clear()
        this@resumeAndStart.pendingTasks.addAll(allTasks)
        synchronized(state) {
            state.state = 1
        }
        DownloaderHelper.runResetAndStart(this@resumeAndStart)
    }
}
