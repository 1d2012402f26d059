/*
 * Lists the audio download tasks from TaskRepository and lets the user multi-select and delete
 * them. tryUpdate reads the tasks in the background and swaps them into the shared tasks list on
 * the main thread. It runs on the first data load, on resume, on pull-to-refresh and on MUSIC
 * update events. Each switch of setEditMode clears selectedTasks. Deletion goes from
 * CheckBoxDialog to DeleteListener, which removes rows and, if chosen, files in the background,
 * then trims tasks and leaves edit mode.
 */
package app.home

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.CheckBoxDialog
import app.download.ui.MusicListAdapter
import com.dream.era.tools.download.database.TaskInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.TaskRepository
import app.common.ResourceStrings
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.event.DataType
import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity

class MusicFragment : BaseFragment(), MusicListAdapter.OnItemActionListener {

    /**
     * The adapter is given this same list object, so it is only changed in place with clear,
     * addAll or removeAll, each followed by notifyDataSetChanged.
     */
    private val tasks = arrayListOf<TaskInfo>()

    private var adapter: MusicListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var emptyView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initViews() {
        emptyView = mRootView.findViewById(R.id.iv_empty_view)
        deleteBar = mRootView.findViewById(R.id.rl_delete_bar)
        selectAllButton = mRootView.findViewById(R.id.iv_select_all_tasks)
        editToggle = mRootView.findViewById(R.id.tv_edit_tasks)
        deleteCountText = mRootView.findViewById(R.id.tv_delete_tasks_count)
        swipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout)
        recyclerView = mRootView.findViewById(R.id.recyclerView)

        // The adapter receives the fragment's own tasks and selectedTasks collections, so
        // selection changes made here appear in the rows after a redraw.
        adapter = MusicListAdapter(mActivity, tasks, selectedTasks, false)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter?.itemListener = this
        adapter?.notifyDataSetChanged()

        swipeRefreshLayout?.setOnRefreshListener { tryUpdate() }

        selectAllButton?.setOnClickListener {
            // This toggles the selection: if anything is selected, clear it, otherwise select
            // every loaded task. For example, with 2 of 5 selected one tap gives 0, and the next
            // tap gives 5.
            when (selectedTasks.isNotEmpty()) {
                true -> selectedTasks.clear()
                else -> selectedTasks.addAll(tasks)
            }
            adapter?.notifyDataSetChanged()
            // onItemSelect ignores its arguments and only refreshes the count label, so a blank
            // TaskInfo and 0 are enough here.
            onItemSelect(TaskInfo(), 0)
        }
        // The label reads cancel when the toggle is in its selected state, and edit otherwise.
        editToggle?.text = ResourceStrings.getString(if (editToggle?.isSelected != false) R.string.cancel else R.string.edit)
        editToggle?.setOnClickListener {
            val listener = DeleteListener(this)
            // With nothing selected the button switches edit mode on or off. With one or more
            // selected it opens the confirmation dialog, and DeleteListener does the deleting.
            when (selectedTasks.count()) {
                0 -> setEditMode(!isInEditMode)
                else -> CheckBoxDialog(requireActivity(), listener).show()
            }
        }

        deleteCountText?.text = String.format(ResourceStrings.getString(R.string.delete_count), selectedTasks.size)
        // Tapping the count text acts exactly like tapping the edit toggle.
        deleteCountText?.setOnClickListener { editToggle?.performClick() }

        setEditMode(false)
    }

    override fun initData() {
        tryUpdate()
    }

    /** Pull-to-refresh (input.ActionListener) reloads the list. */
    fun refreshData() = tryUpdate()

    override fun onResume() {
        super.onResume()
        tryUpdate()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Leaving the tab drops edit mode, which also clears the selection.
        setEditMode(false)
    }

    /**
     * RecyclerView 条目长按
     */
    override fun onItemLongClick(taskInfo: TaskInfo, position: Int) {
        // A long press only enters edit mode. When the list is already in selection mode, it does
        // nothing.
        if (adapter?.selectionMode == false) {
            Logger.d(TAG, "长按，从非编辑模式进入编辑模式")
            setEditMode(true)
        }
    }

    override fun onItemClick(info: TaskInfo, position: Int) {
        MusicPreViewActivity.newIntent(mActivity, info).run { startActivity(this) }
    }

    override fun onItemSelect(taskInfo: TaskInfo, position: Int) {
        deleteCountText?.text = String.format(ResourceStrings.getString(R.string.delete_count), selectedTasks.size)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_edit -> {
                Logger.d(TAG, "onOptionsItemSelected() 多选删除")
                setEditMode(true)
                true
            }
            else -> false
        }
    }

    /**
     * This flag guards against overlapping loads. It is set before the launch and reset only
     * inside the main-thread block.
     */
    @Volatile
    private var loading: Boolean = false

    private fun tryUpdate() {
        Logger.d(TAG, "updateData() called;")
        // While a load is in progress, further calls are dropped, not queued, so a refresh during
        // a load shows that load's result.
        if (loading) {
            return
        }
        loading = true
        // GlobalScope is not tied to the fragment's lifecycle. The repository read runs off the
        // main thread, and the list and views are touched only inside
        // withContext(Dispatchers.Main).
        GlobalScope.launch {
            val data = TaskRepository.getTasksByType("audio")
            withContext(Dispatchers.Main) {
                tasks.clear()
                tasks.addAll(data)
                adapter?.notifyDataSetChanged()
                if (tasks.isEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                } else {
                    emptyView?.visibility = View.GONE
                }
                loading = false
                // This stops the pull-to-refresh spinner whichever path started the update.
                swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, and only MUSIC events trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: UpdateDataEvent) {
        Logger.d(TAG, "updateList() called; event = ${event.type}")
        if (event.type == DataType.MUSIC) {
            tryUpdate()
        }
    }

    override fun updateTaskInfo(event: UpdateDataEvent?) {
        Logger.d(TAG, "updateTaskInfo() called; event = ${event?.type}")
        // A null event is ignored, because its type is then null and never equals MUSIC.
        if (event?.type == DataType.MUSIC) {
            tryUpdate()
        }
    }

    /**************************************** 多选删除 ***********************************************/

    private var deleteBar: RelativeLayout? = null
    private var selectAllButton: ImageView? = null
    private var editToggle: TextView? = null
    private var deleteCountText: TextView? = null

    /**
     * LinkedHashSet keeps the order of selection and ignores duplicate picks. Being a public field
     * lets DeleteListener read it through owner.
     */
    @JvmField val selectedTasks = LinkedHashSet<TaskInfo>()

    /**
     * The edit toggle reads edit mode from the delete bar's visibility, while setEditMode compares
     * against adapter.selectionMode.
     */
    private val isInEditMode: Boolean
        get() = deleteBar?.visibility == View.VISIBLE

    fun setEditMode(editMode: Boolean) {
        // Before initViews has built the adapter, this does nothing.
        val adapter = adapter ?: return
        if (adapter.selectionMode != editMode) {
            if (editMode) {
                selectedTasks.clear()
                adapter.selectionMode = true
                adapter.notifyDataSetChanged()
                deleteBar?.visibility = View.VISIBLE
                deleteCountText?.text = String.format(ResourceStrings.getString(R.string.delete_count), selectedTasks.size)
            } else {
                selectedTasks.clear()
                adapter.selectionMode = false
                adapter.notifyDataSetChanged()
                deleteBar?.visibility = View.GONE
            }
        }
    }

    /**
     * As a nested class rather than an inner one, it reaches the fragment only through the owner
     * passed in.
     */
    class DeleteListener(private val owner: MusicFragment) : CheckBoxDialog.Callback {

        override fun onConfirm(deleteSourceFiles: Boolean) {
            // Copied on the main thread: hiding the tab clears the selection while this runs.
            val selected = owner.selectedTasks.toList()
            GlobalScope.launch {

                val array = selected.toTypedArray<TaskInfo>()
                val count = TaskRepository.deleteTasks(*array)

                // 递归删除下载的文件
                if (deleteSourceFiles && count >= 1) {
                    // Files are removed only if the user asked for it and the repository reported
                    // at least one deleted row. A failure on one path is caught so the remaining
                    // paths are still tried.
                    for (it in selected) {
                        try {
                            File(it.absolutePath).deleteRecursively()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }

                // The shown list changes and is redrawn on the main thread, once the rows and files
                // are gone.
                withContext(Dispatchers.Main) {
                    // Only the tasks captured at confirm time are removed, matched by TaskInfo
                    // equality.
                    owner.tasks.removeAll(selected)
                    owner.adapter?.notifyDataSetChanged()
                    owner.setEditMode(false)
                }
            }
        }

        /**
         * Cancelling leaves the selection and edit mode as they were.
         */
        override fun onCancel() {}
    }

    companion object {
        /**
         * This tag is used by every log line in this class.
         */
        private const val TAG = "VideoFragment"
    }
}
