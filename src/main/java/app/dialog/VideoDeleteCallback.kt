/*
 * Confirms deletion of a video task: a background coroutine deletes its row, optionally its file,
 * then on the main thread notifies the dialog's callback, shows a toast and dismisses.
 */
package app.dialog

import android.widget.Toast
import app.common.ToastUtils
import app.media.MediaUtils
import repository.TaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.File

class VideoDeleteCallback(private val dialog: VideoTaskDialog) : CheckBoxDialog.Callback {
    override fun onConfirm(deleteFile: Boolean) {
        GlobalScope.launch {
            val rows = TaskRepository.deleteTask(dialog.taskInfo.id)
            // Deletion of the file needs both the checkbox and exactly one deleted row; a file
            // error is only printed and does not change the outcome.
            if (deleteFile && rows == 1) {
                try {
                    MediaUtils.deleteRecursively(File(dialog.taskInfo.absolutePath))
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            // UI steps switch to the main dispatcher; the toast choice depends only on the row
            // count, not on the file deletion.
            withContext(Dispatchers.Main) {
                val msg: Int
                if (rows == 1) {
                    Logger.log("MoreMenuVideoDialog", "delete success，post update")
                    dialog.callback?.onTaskSelected(dialog.taskInfo)
                    msg = 2131755131
                } else {
                    Logger.log("MoreMenuVideoDialog", "delete failed")
                    msg = 2131755129
                }
                ToastUtils.showToast(msg, dialog.context, Toast.LENGTH_SHORT)
                dialog.dismiss()
            }
        }
    }

    override fun onCancel() {
    }
}
