/*
 * Acts as the startup screen that sets up TaskRepository's download machinery and then opens the
 * main activity. If TaskRepository already has a downloader, setup is skipped and the main screen
 * opens at once. Otherwise it fills TaskRepository with its storage, manager, listener and
 * context, and creates the notification channel on Android O and later. It then starts and binds
 * ForegroundServiceDownloader and calls afterInit with StartupTask. The InitCallback inside the
 * listener opens the main screen, forwarding any shared link, and closes this one.
 */
package tiktok.video.download.nowatermark.tiktokdownloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import callback.InitCallback
import com.dream.era.tools.download.core.downloader.ForegroundServiceDownloader
import core.ContextStorage
import download.AppStorage
import download.CallbackAdapter
import download.StartupTask
import download.TTDownloadManager
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication
import app.listeners.BaseMenuActivity
import app.util.DeviceUtils

class SplashActivity : BaseMenuActivity() {
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // A non-null downloader is taken to mean setup already ran in this process, so it is not
        // repeated.
        if (TaskRepository.downloader != null) {
            Logger.d("SplashActivity", "onCreate() download不为空，finish")
            DeviceUtils.openMainActivity(this, null)
            finish()
            return
        }
        val application = XBApplication.instance
        val callback = object : InitCallback {
            override fun onFinished() {
                // The shared-link extra is forwarded as a single-entry map, or as null when the
                // extra is absent.
                DeviceUtils.openMainActivity(this@SplashActivity, intent.getStringExtra("key_from_share_tt_link")?.let { mapOf("key_from_share_tt_link" to it) })
                finish()
            }
        }
        Logger.d("TTDownloadManager", "init() called;")
        TaskRepository.storage = AppStorage(application)
        TaskRepository.getConfig().enabled = true
        TaskRepository.manager = TTDownloadManager
        val listener = CallbackAdapter(callback)
        val applicationContext = application.applicationContext
        TaskRepository.storage = ContextStorage(applicationContext)
        val notificationConfig = TaskRepository.getNotificationConfig()
        // Notification channels exist only from API 26; below that this block is skipped. The
        // channel takes its id and description from the notification config and uses low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(notificationConfig.channelId, "AwesomeDownloaderNotification", NotificationManager.IMPORTANCE_LOW)
            channel.description = notificationConfig.description
            val notificationManager =
                notificationConfig.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // The service is both started and bound with BIND_AUTO_CREATE, and
        // TaskRepository.serviceConnection receives the binding.
        val intent = Intent(application, ForegroundServiceDownloader::class.java)
        application.startService(intent)
        application.bindService(intent, TaskRepository.serviceConnection, Context.BIND_AUTO_CREATE)
        // The listener and appContext are assigned before afterInit runs, so setup begins with the
        // callback already in place.
        TaskRepository.listener = listener
        TaskRepository.appContext = application.applicationContext
        TaskRepository.afterInit(StartupTask)
    }
}
