package app.download.ui

import android.app.Activity
import android.view.View
import app.media.MediaUtils
import app.callback.BaseClickListener
import com.dream.era.tools.download.database.TaskInfo
import app.common.ResourceStrings

class RingtoneClickListener(
    private val fileExists: Boolean,
    private val owner: MusicListAdapter,
    private val taskInfo: TaskInfo,
    private val position: Int
) : BaseClickListener() {
    override fun onClick(v: View) {
        // Without the file, the click goes to the adapter's item listener; a null listener
        // makes it a no-op.
        if (!fileExists) {
            owner.itemListener?.onItemClick(taskInfo, position)
            return
        }
        // owner.context must be an Activity, or the cast below throws.
        val context = owner.context
        MediaUtils.setRingtone(
            context as Activity, taskInfo.absolutePath, ResourceStrings
                .getString(2131755063) + "-" + taskInfo.musicTitle
        )
    }
}
