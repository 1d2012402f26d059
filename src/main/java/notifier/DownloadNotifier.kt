/*
 * Every notification comes from one shared builder with the download icon and alert-once. Each
 * task's notification is posted under task.id.hashCode(), so its progress, stopped and done states
 * replace each other in a single slot. serviceNotification is only built and returned here, not
 * posted.
 */
package notifier

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.dream.era.tools.download.database.TaskInfo
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.R

/**
 * The download service's notifications, on the channel of TaskRepository.getNotificationConfig():
 * the service's own (foreground) one, and per task its progress, stop and finish. Task
 * notifications are shown only while TaskRepository.getConfig().enabled is set.
 */
class DownloadNotifier(private val context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Alert-once keeps repeated progress updates under the same id from sounding again. The
     * channel id comes from TaskRepository, whose storage must be set or the !! there throws.
     */
    private fun builder(): NotificationCompat.Builder =
        NotificationCompat.Builder(context, TaskRepository.getNotificationConfig().channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOnlyAlertOnce(true)

    fun serviceNotification(): Notification =
        builder()
            .setContentTitle(context.getString(R.string.download_service))
            .setContentText(context.getString(R.string.notification_description))
            .setOngoing(true)
            .build()

    /**
     * This is a determinate bar out of 100: percent 42 fills 42% and appends " 42%" to the
     * downloading text.
     */
    fun showProgress(task: TaskInfo, percent: Int) {
        notify(
            task, builder()
                .setContentTitle(task.fileName)
                .setContentText(context.getString(R.string.downloading) + " " + percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build()
        )
    }

    fun showStopped(task: TaskInfo) {
        notify(
            task, builder()
                .setContentTitle(task.fileName + " " + context.getString(R.string.stoped))
                .setContentText(context.getString(R.string.notification_content_stop))
                .build()
        )
    }

    /**
     * It is not ongoing and cancels itself on tap, so the user can dismiss it.
     */
    fun showDone(task: TaskInfo) {
        notify(
            task, builder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(task.fileName)
                .setContentText(context.getString(R.string.done))
                .setAutoCancel(true)
                .build()
        )
    }

    fun cancel(task: TaskInfo) {
        // This runs even when task notifications are disabled, so one posted earlier can still be
        // removed.
        notificationManager.cancel(task.id.hashCode())
    }

    private fun notify(task: TaskInfo, notification: Notification) {
        // The flag is read on every call, so toggling it takes effect at the next update. While it
        // is off, updates are dropped without error.
        if (!TaskRepository.getConfig().enabled) return
        notificationManager.notify(task.id.hashCode(), notification)
    }

    companion object {
        /** Id of the service's foreground notification. */
        const val SERVICE_NOTIFICATION_ID = 1
    }
}
