package download

import logging.Logger

/**
 * Run by TaskRepository.afterInit once the engine's storage, manager, listener and context are set.
 */
object StartupTask : () -> Unit {
    override fun invoke() {
        Logger.d("TTDownloadManager", "init() finished;")
    }
}
