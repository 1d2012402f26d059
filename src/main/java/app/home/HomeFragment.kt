/*
 * Runs a home screen that sends a TikTok link, either pasted or read from the clipboard, to a
 * batch parsing screen for a profile or a single-video parsing screen, and shows saved users in a
 * three-column grid. initViews looks up the views and wires the adapter, and initData then adds
 * the remaining listeners and runs the first load. onResume rechecks the clipboard, storage and
 * floating-window permission each time the fragment returns. The saved-user list is a single
 * ArrayList shared with the adapter and refilled in place by updateData, which UpdateDataEvent
 * posts also trigger.
 */
package app.home

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.compat.DelayedRunnable

import app.dialog.FloatPermissionDialog
import app.dialog.TextConfirmDialog

import app.download.ui.SavedUserListAdapter

import app.listeners.ClickDispatcher

import app.util.AppUtils
import app.util.DeviceUtils

import app.util.CommonUtils

import app.callbacks.DialogCallback

import clipboard.ClipboardReadManager

import com.dream.era.tools.download.database.UserInfo

import app.common.ResourceStrings
import app.common.ToastUtils

import app.config.FeatureFlags

import floatview.FloatViewManager
import floatview.FloatViewType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permission.PermissionChecker
import permission.PermissionManager

import repository.TaskRepository

import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingV2Activity
import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent

class HomeFragment : BaseFragment(), SavedUserListAdapter.OnUserClickListener {

    @JvmField
    var urlInput: EditText? = null
    var pasteButton: TextView? = null
    var downloadButton: TextView? = null
    var clearButton: ImageView? = null
    var floatViewToggle: ImageView? = null
    var historyLayout: RelativeLayout? = null
    var userRecyclerView: RecyclerView? = null
    var userAdapter: SavedUserListAdapter? = null
    var floatPermissionLayout: RelativeLayout? = null
    var floatGuideText: TextView? = null
    /**
     * Blocks overlapping reloads: updateData drops any call made while a load is in flight instead
     * of queuing it, and the flag is cleared on the main thread after the adapter is notified.
     */
    @Volatile
    var isUpdatingData = false
    var mainHandler = Handler(Looper.getMainLooper())
    /**
     * The adapter holds this exact instance, so it must be changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    var userList = ArrayList<UserInfo>()

    companion object {
        // Returns the user name of a TikTok profile link, without the leading "@".
        @JvmStatic
        fun extractUsername(url: String?): String? {
            try {
                if (url == null || !url.contains("https://www.tiktok.com/@")) return null
                var cleaned = if (url.contains("?")) url.split("?")[0] else url
                if (cleaned.endsWith("/")) cleaned = cleaned.substring(0, cleaned.length - 1)
                val parts = cleaned.split("/")
                return if (parts.isNotEmpty() && parts[parts.size - 1].startsWith("@")) {
                    parts[parts.size - 1].drop(1)
                } else {
                    null
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun isTikTokUrl(text: String?): Boolean {
            // This is a plain substring test, so any text that contains the host anywhere passes,
            // while http or non-www forms fail.
            return text != null && text.contains("https://www.tiktok.com")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home2

    /**
     * initData relies on the fields assigned here; if a view id is missing, the field stays null
     * and every later safe call on it does nothing.
     */
    override fun initViews() {
        urlInput = mRootView.findViewById(R.id.url_input)
        pasteButton = mRootView.findViewById(R.id.parse_button)
        downloadButton = mRootView.findViewById(R.id.action_batch)
        clearButton = mRootView.findViewById(R.id.btn_clear)
        floatViewToggle = mRootView.findViewById(R.id.float_view_toggle2)
        historyLayout = mRootView.findViewById(R.id.history_layout)
        floatPermissionLayout = mRootView.findViewById(R.id.float_permission_layout)
        floatGuideText = mRootView.findViewById(R.id.float_guide_text)
        userRecyclerView = mRootView.findViewById(R.id.user_recycle_view)
        // The adapter gets userList by reference, so updateData's in-place refills reach it
        // without creating a new adapter.
        userAdapter = SavedUserListAdapter(mActivity, userList)
        userRecyclerView?.setAdapter(userAdapter)
        userRecyclerView?.setLayoutManager(GridLayoutManager(mActivity, 3))
        historyLayout?.setOnClickListener(PermissionClickListener(this, 0))
        urlInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearButtonVisibility()
            }
        })
        clearButton?.setOnClickListener(ToolbarClickListener(this, 0))
        // Sets the clear button once at startup so it matches any text already in the field before
        // the first edit.
        updateClearButtonVisibility()
        userAdapter?.listener = this
        userAdapter?.notifyDataSetChanged()
    }

    override fun initData() {
        // Giving the prompt layout a click listener makes it clickable, so it takes taps itself;
        // taps on the guide text below go to its own listener.
        floatPermissionLayout?.setOnClickListener(NoOpClickListener.INSTANCE)
        floatGuideText?.setOnClickListener(PermissionClickListener(this, 1))
        pasteButton?.setOnClickListener(ToolbarClickListener(this, 1))
        downloadButton?.setOnClickListener(ClickDispatcher(this, 8))
        showPermissionDialogIfNeeded()
        // Syncs the float manager's permission flag with the current system state when the screen
        // starts.
        val hasFloatPermission = CommonUtils.hasFloatingWindowPermission(mActivity)
        FloatViewManager.FloatViewManagerHolder.INSTANCE.setHasPermission(hasFloatPermission)
        floatViewToggle?.setOnClickListener(ToolbarClickListener(this, 2))
        updateData()
        // Resumes pending downloads only if a downloader exists; a null downloader is skipped.
        TaskRepository.downloader?.resume()
    }

    override fun onResume() {
        super.onResume()
        // The enabled flag works once: it is cleared after this check even when storage permission
        // is missing, so the clipboard is not read again until the flag is set elsewhere.
        if (ClipboardReadManager.enabled) {
            if (PermissionChecker.checkStoragePermission(mActivity)) {
                // Below Android O the clipboard is read right away; on O and later the read runs
                // through a runnable posted 1500 ms later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    pasteClipboardUrl()
                } else {
                    mainHandler.postDelayed(DelayedRunnable(this, 14), 1500L)
                }
            }
            ClipboardReadManager.enabled = false
        }
        setFloatViewVisible(PermissionChecker.checkStoragePermission(mActivity))
        val floatViewManager = FloatViewManager.FloatViewManagerHolder.INSTANCE
        Logger.info("XBFloatViewManager", "onResume() called;")
        // The flag only moves from false to true here; a permission revoked later is not reflected
        // back into the manager.
        if (!floatViewManager.mHasPermission) {
            if (CommonUtils.hasFloatingWindowPermission(mActivity)) {
                Logger.info("XBFloatViewManager", "onResume() 判断权限为true 了展示悬浮窗")
                floatViewManager.setHasPermission(true)
            } else {
                Logger.info("XBFloatViewManager", "onResume() 没有悬浮窗权限")
            }
        }
        // The toggle's selected state mirrors whether the download float view is currently
        // showing.
        floatViewToggle?.setSelected(floatViewManager.isShowing(FloatViewType.DOWNLOAD_FLOAT_VIEW))
        updateData()
    }

    // Offers a TikTok link found on the clipboard for parsing.
    fun pasteClipboardUrl() {
        val clipboardText = ClipboardReadManager.instance.readClipboardText(mActivity, false)
        if (!isTikTokUrl(clipboardText)) return
        // Replacing the field's text fires the TextWatcher, so the clear button shows for the
        // pasted link.
        urlInput?.getText()?.clear()
        urlInput?.getText()?.append(clipboardText)
        // The !! holds because isTikTokUrl returned true, which it does only for non-null text.
        val dialog = TextConfirmDialog(mActivity, clipboardText!!, object : DialogCallback {
            override fun onConfirm() {
                val username = extractUsername(clipboardText)
                // A profile link opens batch parsing with the user name used for both UserInfo
                // arguments; any other TikTok link opens single-video parsing.
                if (!TextUtils.isEmpty(username)) {
                    Logger.info("HomeFragment", "为个人中心，进入批量解析")
                    val userInfo = UserInfo(username!!, username)
                    // FeatureFlags chooses between the V2 and older screens, the same way as in
                    // onUserClick.
                    val intent: Intent = if (FeatureFlags.isV2Enabled()) {
                            UserDetailParsingV2Activity.createIntent(mActivity, userInfo)
                        } else {
                            UserDetailParsingActivity.createIntent(mActivity, userInfo)
                        }
                    startActivity(intent)
                } else {
                    Logger.info("HomeFragment", "为单个视频")
                    val intent: Intent = if (FeatureFlags.isV2Enabled()) {
                            ParsingV2Activity.createIntent(mActivity, clipboardText!!, false)
                        } else {
                            ParsingActivity.navigator.createIntent(mActivity, clipboardText!!, false)
                        }
                    startActivity(intent)
                }
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    // The permission prompt is hidden once the permission is granted.
    fun setFloatViewVisible(visible: Boolean) {
        floatPermissionLayout?.setVisibility(if (visible) View.GONE else View.VISIBLE)
    }

    fun showPermissionDialogIfNeeded() {
        // The dialog appears only when storage permission is granted and floating-window
        // permission is not.
        if (!CommonUtils.hasFloatingWindowPermission(mActivity) && PermissionChecker.checkStoragePermission(mActivity)) {
            FloatPermissionDialog(mActivity, object : DialogCallback {
                override fun onConfirm() {}
                override fun onCancel() {}
            }).show()
        }
    }

    fun updateClearButtonVisibility() {
        // Null or empty text hides the button; any character shows it.
        val show = urlInput?.getText()?.toString()?.isNotEmpty() == true
        clearButton?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * After a grant it rechecks storage permission, updates the prompt's visibility and may show
     * the floating-window dialog; a denial does nothing.
     */
    class StoragePermissionCallback(private val owner: HomeFragment) : PermissionManager.PermissionCallback {
        override fun onDenied(permission: String) {}

        override fun onGranted(code: Int) {
            val hasPermission = PermissionChecker.checkStoragePermission(owner.mActivity)
            owner.setFloatViewVisible(hasPermission)
            owner.showPermissionDialogIfNeeded()
        }
    }

    override fun onUserClick(userInfo: UserInfo, position: Int) {
        Logger.info("HomeFragment", "onItemClick() called")
        val personalPageUrl = userInfo.personalPageUrl
        // A saved user with a page URL opens batch parsing. Otherwise a toast appears, and the app
        // deep-links to the profile if the named package is installed, or shows a second toast if
        // it is not.
        if (!personalPageUrl.isNullOrEmpty()) {
            val intent: Intent = if (FeatureFlags.isV2Enabled()) {
                    UserDetailParsingV2Activity.createIntent(mActivity, userInfo)
                } else {
                    UserDetailParsingActivity.createIntent(mActivity, userInfo)
                }
            startActivity(intent)
            return
        }
        ToastUtils.makeText(mActivity, ResourceStrings.getString(2131755213), Toast.LENGTH_SHORT).show()
        if (AppUtils.isPackageInstalled(mActivity, "com.zhiliaoapp.musically")) {
            Logger.info("HomeFragment", "onItemClick() called; 安装了tiktok")
            // The deep link is the fixed scheme prefix followed by the user's id.
            val url = ("snssdk1180://user/profile/").toString() + userInfo.id
            DeviceUtils.openUrl(mActivity, url)
        } else {
            ToastUtils.makeText(mActivity, ResourceStrings.getString(2131755429), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * EventBus delivers on the main thread, so updateData reads and sets its flag on the same
     * thread as onResume and initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: UpdateDataEvent) {
        Logger.info("HomeFragment", "updateList() called; event = " + event.type)
        updateData()
    }

    fun updateData() {
        Logger.info("HomeFragment", "updateData() called;")
        if (isUpdatingData) return
        isUpdatingData = true
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the repository
        // read happens off the main thread and only the list update switches back to Main.
        GlobalScope.launch {
            val users = TaskRepository.getAllUsers()
            withContext(Dispatchers.Main) {
                // The list is cleared and refilled in place, and the guard flag is reset only
                // after the adapter is notified, so a new load cannot start while the list is
                // changing.
                userList.clear()
                userList.addAll(users)
                userAdapter?.notifyDataSetChanged()
                isUpdatingData = false
            }
        }
    }
}
