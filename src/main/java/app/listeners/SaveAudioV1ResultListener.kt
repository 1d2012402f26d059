/*
 * Receives the outcome of an audio save started from DownloadActivity, closes its loading dialog
 * and reports the result with a toast. On finish, a file longer than 100 bytes becomes a new audio
 * task copied from DownloadActivity.sourceTask. That task is inserted through TaskRepository in a
 * background coroutine. The activity's audioTask, audio state and buttons are updated on the main
 * thread only when the insert returns a positive row id. Cancel and error only show a toast and
 * dismiss the dialog.
 */
package app.listeners

import android.widget.Toast
import app.common.ResourceStrings
import app.common.ToastUtils
import app.widget.LoadingDialog
import app.files.FileChecks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import logging.Logger
import repository.TaskRepository
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity
import tiktok.video.download.nowatermark.tiktokdownloader.R
import java.io.File

/**
 * filePath is a shared reference, and onFinish reads its element only when called. So whatever
 * path was assigned by then is the one checked.
 */
class SaveAudioV1ResultListener constructor(val activity: DownloadActivity, val dialog: LoadingDialog,
                                   val filePath: Ref.ObjectRef<String>) : audio.DownloadCallback {
    override fun onProgress(progress: Int, total: Long) {
    }

    override fun onFinish() {
        Logger.log("DownloadActivity", "处理完成。")
        DownloadActivity.dismissDialogSafely(activity, activity, dialog)
        val audioFile = File(filePath.element)
        // Files of 100 bytes or less count as failed output. For example, a 0-byte file takes the
        // failure toast below.
        if (FileChecks.exists(audioFile) && audioFile.length() > 100) {
            Logger.log("DownloadActivity", "onFinish() 进入完成页面")
            // sourceTask!! throws if no source task is set. The copy takes a fresh time-based id,
            // and both its byte counts are the file length, so the record reads as complete.
            val audioTask = DownloadActivity.sourceTask!!.copy(
                id = System.currentTimeMillis(),
                fileName = audioFile.name,
                filePath = audioFile.parent!!,
                fileType = "audio",
                format = "mp3",
                totalBytes = audioFile.length(),
                downloadedBytes = audioFile.length(),
                status = 2,
                addTimeMs = System.currentTimeMillis(),
                modifyTimeMs = System.currentTimeMillis()
            )
            GlobalScope.launch {
                val rowId = TaskRepository.insert(audioTask)
                withContext(Dispatchers.Main) {
                    // A row id of 0 or below is treated as a failed insert and gets the failure
                    // toast.
                    if (rowId > 0) {
                        ToastUtils.makeText(
                            activity,
                            ResourceStrings.getString(R.string.processing_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        DownloadActivity.audioTask = audioTask
                        activity.audioState = 3
                        activity.audioButton!!.updateState(activity.audioState)
                        activity.updateDownloadButton(true)
                    } else {
                        ToastUtils.makeText(
                            activity,
                            ResourceStrings.getString(R.string.download_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            Logger.log(
                "DownloadActivity",
                "onFinish() 解析 videoInfo失败，提示失败；"
            )
            ToastUtils.makeText(
                activity,
                ResourceStrings.getString(R.string.download_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCancel() {
        ToastUtils.makeText(
            activity,
            ResourceStrings.getString(R.string.cancelled_text), Toast.LENGTH_SHORT
        ).show()
        // Cancel and error show the toast before dismissing, while onFinish dismisses first and
        // then checks the file.
        DownloadActivity.dismissDialogSafely(activity, activity, dialog)
    }

    override fun onError(msg: String?) {
        ToastUtils.makeText(
            activity,
            ResourceStrings.getString(R.string.download_failed),
            Toast.LENGTH_SHORT
        ).show()
        DownloadActivity.dismissDialogSafely(activity, activity, dialog)
    }

}
