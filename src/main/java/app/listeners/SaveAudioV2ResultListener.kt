/*
 * Handles the callbacks of an audio save and turns a finished file into a stored task record. When
 * the save finishes, it closes the loading dialog and checks the file on disk. It then copies the
 * parsed info into an audio task and inserts it on a background coroutine. Back on the main
 * thread, it updates the activity's static task, audio state, button and label. Cancel and error
 * only show a toast and close the dialog.
 */
package app.listeners

import android.widget.Toast
import app.files.FileChecks
import app.widget.LoadingDialog
import logging.Logger
import app.common.ResourceStrings
import app.common.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity
import tiktok.video.download.nowatermark.tiktokdownloader.R
import repository.TaskRepository
import audio.DownloadCallback
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The path is held in a shared Ref and read only in onFinish, so it can be filled in after this
 * listener is built.
 */
class SaveAudioV2ResultListener(
    private val activity: DownloadV2Activity,
    private val dialog: LoadingDialog,
    private val filePath: Ref.ObjectRef<String>

) : DownloadCallback {
    override fun onProgress(progress: Int, totalSize: Long) {
    }

    // 下载完成
    override fun onFinish() {
        Logger.info("DownloadV2Activity", "处理完成。")
        // The dialog is closed before the checks, so each finish path, success or failure, leaves
        // it dismissed.
        DownloadV2Activity.dismissDialogSafely(activity, activity, dialog)
        val saveFile = File(filePath.element)
        //判断文件是否存在
        if (!FileChecks.isValid(saveFile) || saveFile.length() <= 100){
            Logger.info("DownloadV2Activity", "onFinish() 解析 videoInfo失败，提示失败；")
            ToastUtils.makeText(activity, ResourceStrings.getString(R.string.parse_failed), Toast.LENGTH_SHORT).show()
            return
        }
        Logger.info("DownloadV2Activity", "onFinish() 进入完成页面")
        // parseInfo must be non-null here. Both totalBytes and downloadedBytes are the file
        // length, so the record reads as fully downloaded, with status 2.
        val audioTask = DownloadV2Activity.parseInfo!!.copy(
            id = System.currentTimeMillis(),
            fileName = saveFile.name,
            filePath = saveFile.parent!!,
            fileType = "audio",
            format = "mp3",
            totalBytes = saveFile.length(),
            downloadedBytes = saveFile.length(),
            status = 2,
            addTimeMs = System.currentTimeMillis(),
            modifyTimeMs = System.currentTimeMillis()
        )
        // The database insert runs off the main thread, and withContext switches back to Main
        // before touching views.
        GlobalScope.launch {
            // 插入数据库
            val rowId = TaskRepository.insert(audioTask)
            withContext(Dispatchers.Main) {
                // A row id above zero counts as a successful insert.
                if (rowId>0){
                    ToastUtils.makeText(activity, ResourceStrings.getString(R.string.processing_success), Toast.LENGTH_SHORT).show()
                    DownloadV2Activity.audioTask = audioTask
                    activity.audioState = 3
                    activity.audioButton!!.updateState(activity.audioState)
                    activity.updateDownloadLabel(true)
                }else{
                    ToastUtils.makeText(activity, ResourceStrings.getString(R.string.parse_failed), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCancel() {
        // 取消
        ToastUtils.makeText(activity,  ResourceStrings.getString(R.string.cancelled_text), Toast.LENGTH_SHORT).show()
        DownloadV2Activity.dismissDialogSafely(activity, activity, dialog)
    }

    override fun onError(msg: String?) {
        // 失败
        ToastUtils.makeText(activity,  ResourceStrings.getString(R.string.parse_failed), Toast.LENGTH_SHORT).show()
        DownloadV2Activity.dismissDialogSafely(activity, activity, dialog)
    }
}
