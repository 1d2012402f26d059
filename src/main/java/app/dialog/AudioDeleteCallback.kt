/*
 * Confirms deletion of an audio task: a background coroutine deletes its row, optionally its file,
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

class AudioDeleteCallback(private val dialog: MusicTaskDialog) : CheckBoxDialog.Callback {
    override fun onConfirm(deleteFile: Boolean) {
        GlobalScope.launch {
            val rows = TaskRepository.deleteTask(dialog.taskInfo.id)
            // The file goes only when exactly one row was deleted, so a failed or unmatched delete
            // keeps it on disk.
            if (deleteFile && rows == 1) {
                try {
                    MediaUtils.deleteRecursively(File(dialog.taskInfo.absolutePath))
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            // Callback, toast and dismiss touch the UI, so they run on the main dispatcher after
            // the repository and file work.
            withContext(Dispatchers.Main) {
                val msg: Int
                if (rows == 1) {
                    Logger.log("MoreMenuAudioDialog", "delete success，post update")
                    dialog.callback?.onTaskSelected(dialog.taskInfo)
                    msg = 2131755131
                } else {
                    Logger.log("MoreMenuAudioDialog", "delete failed")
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
