/*
 * Shows downloaded video tasks in a two-column grid, querying TaskRepository off the main thread
 * and swapping the results into a list the adapter reads directly. The fragment owns `tasks` and
 * `selectedTasks` and passes both to HistoryVideoAdapter, so each change to them is followed by
 * notifyDataSetChanged. A long press or the multi-delete menu item enters edit mode, where each
 * selection change fires onItemSelect to refresh the delete count label. Closing, hiding the tab
 * or finishing a delete leaves edit mode and empties the selection; deletion runs through
 * DeleteConfirmListener, which removes rows and optionally files before redrawing on the main
 * thread.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.CheckBoxDialog
import app.download.ui.HistoryVideoAdapter
import app.listeners.ClickDispatcher
import app.listeners.MultiActionClickListener
import app.media.MediaUtils
import com.dream.era.tools.download.database.TaskInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import repository.TaskRepository
import app.common.ResourceStrings
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.event.DataType
import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity

class VideoFragment : BaseFragment(), HistoryVideoAdapter.OnItemEventListener {
    @JvmField var adapter: HistoryVideoAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyView: ImageView? = null
    private var editBar: RelativeLayout? = null
    private var closeButton: ImageView? = null
    @JvmField var selectAllView: TextView? = null
    @JvmField var countView: TextView? = null

    /**
     * Set by loadData before a query starts and cleared on the main thread once results land, so
     * overlapping refresh, resume and event calls run only one query at a time; a call dropped
     * while busy is not retried.
     */
    @Volatile
    private var updating = false

    /**
     * These are the same instances handed to the adapter, so they are changed in place with clear
     * and addAll; assigning new collections would leave the adapter drawing the old ones.
     */
    @JvmField var tasks = ArrayList<TaskInfo>()
    @JvmField var selectedTasks = LinkedHashSet<TaskInfo>()
    override fun initViews() {
        emptyView = mRootView.findViewById(R.id.empty)
        editBar = mRootView.findViewById(R.id.edit_bar)
        closeButton = mRootView.findViewById(R.id.btn_close)
        selectAllView = mRootView.findViewById(R.id.btn_select_all)
        countView = mRootView.findViewById(R.id.select_count)
        refreshLayout = mRootView.findViewById(R.id.refresh)
        recyclerView = mRootView.findViewById(R.id.recycler_view)
        // The adapter gets the live collections, not copies made here.
        adapter = HistoryVideoAdapter(mActivity, tasks, selectedTasks, false).also {
            recyclerView?.adapter = it
        }
        recyclerView?.layoutManager = GridLayoutManager(mActivity, 2)
        adapter?.listener = this
        adapter?.notifyDataSetChanged()
        refreshLayout?.setOnRefreshListener {
            loadData()
        }
        closeButton?.setOnClickListener {
            setEditMode(false)
        }
        //全选,取消全选
        selectAllView?.let {
            val id = if (it.isSelected) R.string.deselect_all else R.string.select_all
            it.text = ResourceStrings.getString(id)
        }
        selectAllView?.setOnClickListener(ClickDispatcher(this, 10))
        //删除
        countView?.text = String.format(ResourceStrings.getString(R.string.delete_count), selectedTasks.size)
        countView?.setOnClickListener(MultiActionClickListener(this, 7))
        //退出编辑模式
        setEditMode(false)
    }

    private fun loadData() {
        //在后台查询任务，在主线程更新ui
        Logger.log(TAG, "updateData() called;")
        if (updating) return
        updating = true
        GlobalScope.launch {
            // Runs in GlobalScope, so the query and the UI update below are not cancelled when the
            // fragment goes away.
            val newTasks = TaskRepository.getTasksByType("video")
            withContext(Dispatchers.Main) {
                tasks.clear()
                tasks.addAll(newTasks)
                adapter?.notifyDataSetChanged()
                // The empty image follows the new list, for example shown when the query returns
                // zero tasks.
                emptyView?.visibility = if (tasks.isEmpty()) View.VISIBLE else View.GONE
                updating = false
                refreshLayout?.isRefreshing = false
            }
        }
    }

    override fun onItemClick(info: TaskInfo, position: Int) {
        // The stored file path is parsed as a Uri; a plain path gives a Uri without a scheme.
        val uri = Uri.parse(info.absolutePath)
        val intent: Intent = VideoPreViewActivity.newIntent(mActivity, uri)
        startActivity(intent)
    }

    override fun onItemSelect(info: TaskInfo, position: Int) {
        countView?.text = String.format(ResourceStrings.getString(R.string.delete_count), selectedTasks.size)
    }

    override fun getLayoutId(): Int = R.layout.fragment_videos
    override fun updateTaskInfo(event: UpdateDataEvent?) {
        Logger.log(TAG, "updateTaskInfo() called; event = ${event?.type}")
        // Only VIDEO events reload; a null event compares unequal and is ignored.
        if (event?.type == DataType.VIDEO) {
            loadData()
        }
    }

    override fun initData() {
        loadData()
    }

    override fun onItemLongClick(info: TaskInfo, position: Int) {
        //切换到多选模式
        if (adapter?.editMode == false) {
            Logger.log(TAG, "长按，从非编辑模式进入编辑模式")
            setEditMode(true)
        }
    }

    class DeleteConfirmListener(private val fragment: VideoFragment) :
        CheckBoxDialog.Callback {
        override fun onCancel() = Unit
        override fun onConfirm(deleteFiles: Boolean) {
            // Copied on the main thread: hiding the tab clears the selection while this runs.
            val selected = fragment.selectedTasks.toList()
            GlobalScope.launch {
                // The shown list changes and is redrawn on the main thread, once the rows and files
                // are gone.
                val count = TaskRepository.deleteTasks(*selected.toTypedArray())
                // Files are removed only when at least one row was deleted, and each failure is
                // caught so the remaining files are still tried.
                if (deleteFiles && count >= 1) {
                    for (task in selected) {
                        try {
                            MediaUtils.deleteRecursively(File(task.absolutePath))
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    // Removes by equality against the copied selection, since the live set may
                    // already be empty.
                    fragment.tasks.removeAll(selected)
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.setEditMode(false)
                }
            }
        }
    }

    private fun setEditMode(editMode: Boolean) {
        // Before initViews there is no adapter, so the call is a no-op.
        val listAdapter = adapter ?: return
        // Skipping a repeat keeps the selection from being cleared and the grid redrawn for
        // nothing.
        if (listAdapter.editMode == editMode) return
        if (editMode) {
            val set = selectedTasks
            //批量清空选中项

            set.clear()
            //切换到编辑模式
            listAdapter.editMode = true
            listAdapter.notifyDataSetChanged()
            editBar?.visibility = View.VISIBLE
            //更新选中项计数
            countView?.text = String.format(ResourceStrings.getString(R.string.delete_count), selectedTasks.size)
            return
        }
        // Leaving edit mode drops the selection; the count label is reset on the next entry
        // instead.
        selectedTasks.clear()
        listAdapter.editMode = false
        listAdapter.notifyDataSetChanged()
        editBar?.visibility = View.GONE
    }

    override fun onInvisible() {
        super.onInvisible()
        // Hiding the tab clears the selection through setEditMode, which is why the delete
        // callback copies it first.
        setEditMode(false)
    }


    /**
     * Only the multi-delete item is handled; other items return false.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_multi_delete -> {
            Logger.log(TAG, "onOptionsItemSelected() 多选删除")
            setEditMode(true)
            true
        }

        else -> false
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so downloads that finished while away appear.
        loadData()
    }

    companion object {
        private const val TAG = "VideoFragment"
    }
}
