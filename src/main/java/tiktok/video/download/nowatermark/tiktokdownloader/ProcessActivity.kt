/*
 * Extracts the audio track from the file in the static currentTask into a new mp3 in the music
 * download directory. The activity acts as the DownloadCallback passed to AudioExtractor.
 * isProcessing is raised once extraction is started and cleared by onError, onCancel or onFinish.
 * While it is set, the back key only shows a toast. onFinish checks the output file and saves a
 * copy of the task as a finished audio entry through TaskRepository. It then opens
 * MusicPreViewActivity on success and closes the screen.
 */
package tiktok.video.download.nowatermark.tiktokdownloader

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.Toast
import audio.AudioExtractor
import audio.DownloadCallback
import com.dream.era.tools.download.database.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity
import app.common.ResourceStrings
import app.common.ToastUtils
import app.listeners.BaseMenuActivity
import app.listeners.ClickDispatcher
import app.util.DeviceUtils
import java.io.File

class ProcessActivity : BaseMenuActivity(), DownloadCallback {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is assigned once in onCreate and read with !! in onFinish, so the callbacks assume
     * onCreate got as far as the extract call.
     */
    var outputPath: String? = null

    @Volatile
    var isProcessing = false
    fun showBackDialog() {
        Logger.d("ProcessActivity", "showBackDialog() 返回,出提示。")
        // While extraction runs, leaving is refused with a toast; otherwise the activity finishes.
        if (isProcessing) {
            ToastUtils.makeText(this, ResourceStrings.getString(R.string.handing_not_exit), Toast.LENGTH_SHORT)
                .show()
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the default back handling never runs; other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_processing)
        val backArrow = findViewById<ImageView>(R.id.modal_close)
        backArrow?.setOnClickListener(ClickDispatcher(this, 1))

        // Without a source task there is nothing to extract, so the activity closes and a toast
        // explains why.
        if (currentTask == null) {
            finish()
            ToastUtils.makeText(this, ResourceStrings.getString(R.string.invalid_video),
                Toast.LENGTH_SHORT)
                .show()
            return
        }

        // The name is the app name plus "-", timestamped, with a .mp3 suffix under the music
        // download directory, passed through getUniqueFilePath.
        outputPath = app.media.MediaUtils.getUniqueFilePath("${DeviceUtils.getMusicDownloadDir().absolutePath}/${
            app.media.MediaUtils.timestampedName(
                ResourceStrings.getString(R.string.app_name) + "-"
            )
        }.mp3")

        // The extractor reads the task's absolutePath and writes to outputPath, reporting back
        // through this activity's callbacks.
        outputPath?.let { AudioExtractor.extract(currentTask!!.absolutePath, it, this) }
        isProcessing = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("ProcessActivity", "onDestroy() called;")
    }


    override fun onError(msg: String) {
        Logger.d("ProcessActivity", "onError() msg: $msg")
        // Clearing the flag lets the user leave again; the activity itself stays open after the
        // error toast.
        isProcessing = false
        ToastUtils.makeText(this, ResourceStrings.getString(R.string.processing_error_please_again),
            Toast.LENGTH_SHORT)
            .show()
    }

    override fun onCancel() {
        this.isProcessing = false
    }

    /**
     * Progress is ignored; this screen shows no progress value.
     */
    override fun onProgress(progress: Int, fileSize: Long) {}

    override fun onFinish() {
        Logger.d("ProcessActivity", "处理完成。")
        isProcessing = false

        val outputFile = File(outputPath!!)
        // A missing output, or one of 100 bytes or less, counts as a failure. For example, a
        // 64-byte file gives the error toast, no task is saved and the screen stays open.
        if (!app.files.FileChecks.exists(outputFile) || outputFile.length() <= 100) {
            Logger.d("ProcessActivity", "onFinish() 解析 videoInfo失败，提示失败；")
            ToastUtils.makeText(this, ResourceStrings.getString(R.string.processing_error_please_again),
                Toast.LENGTH_SHORT)
                .show()
            return
        }
        Logger.d("ProcessActivity", "onFinish() 进入完成页面")

        // The copy keeps the source metadata but gets a fresh id and timestamps. It takes the
        // output's name and parent directory, type audio, format mp3, status 2, and sets both byte
        // counts to the file length.
        val newTaskInfo = currentTask!!.copy(
            id = System.currentTimeMillis(), fileName = outputFile.name,
            filePath = outputFile.parent!!, fileType = "audio", format = "mp3",
            totalBytes = outputFile.length(), downloadedBytes = outputFile.length(), status = 2,
            addTimeMs = System.currentTimeMillis(), modifyTimeMs = System.currentTimeMillis()
        )
        // The database insert runs off the main thread; the toasts and navigation switch back to
        // Main.
        GlobalScope.launch {
            val status = TaskRepository.insert(newTaskInfo)
            withContext(Dispatchers.Main) {
                // Only a positive result from insert is treated as a successful save.
                if (status > 0) {
                    ToastUtils.makeText(this@ProcessActivity, ResourceStrings.getString(R.string.processing_success), Toast.LENGTH_SHORT).show()
                    startActivity(MusicPreViewActivity.newIntent(this@ProcessActivity,
                        newTaskInfo))
                } else {
                    ToastUtils.makeText(this@ProcessActivity, ResourceStrings.getString(R.string.processing_error_please_again), Toast.LENGTH_SHORT).show()
                }
                // The screen finishes in both branches, after either the preview is opened or the
                // error toast is shown.
                finish()
            }
        }
    }

    /**
     * Callers must set this before launching; onCreate closes the screen when it is null.
     */
    companion object {
        @JvmField
        var currentTask: TaskInfo? = null
    }
}
