/*
 * Shows one saved download task (cover, author, description) and lets the user enqueue its video
 * or its music as separate download tasks through TaskRepository. It also loads the author's
 * profile page in a WebView, whose parsed video list is posted back onto the main thread to fill a
 * three-column grid. The task data arrives through the static companion fields, which createIntent
 * must fill before the activity starts; without sourceTask, onCreate finishes at once. Download
 * listeners that capture this activity are added to TaskRepository in onCreate and taken out in
 * onDestroy. The volatile videoState and audioState fields stop the same download from being
 * enqueued twice.
 */
package tiktok.video.download.nowatermark.tiktokdownloader

import app.download.ui.VideoListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import callback.PreviewResultCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dream.era.tools.download.database.TaskInfo
import app.common.ResourceStrings
import app.common.ToastUtils
import app.compat.TaskRunnable
import app.dialog.ParsePopup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.listeners.BaseMenuActivity
import app.listeners.SaveAudioV1ClickListener
import app.listeners.DownloadErrorHandler
import app.listeners.DownloadFinishedHandler
import app.listeners.DownloadActionV1ClickListener
import app.listeners.DownloadProgressHandler
import app.listeners.DownloadStopHandler
import app.listeners.HtmlLoadHandler
import app.listeners.ProfilePageWebViewClient
import app.listeners.DownloadItemV1ClickListener
import app.listeners.ParseOrRingtoneV1ClickListener
import app.listeners.VideoLinkParser
import app.listeners.VideoLoadChromeClient
import logging.Logger
import model.VideoItem
import app.media.MediaUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import repository.TaskRepository
import app.files.FileChecks as FileUtils
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewTTLinkActivity
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton
import app.util.DeviceUtils

/**
 * Receives parse results as VideoLinkParser.ParseCallback and grid taps as
 * VideoListAdapter.OnVideoClickListener; both are wired in onCreate.
 */
class DownloadActivity : BaseMenuActivity(), VideoLinkParser.ParseCallback, VideoListAdapter.OnVideoClickListener {
    var coverView: ImageView? = null
    var nicknameView: TextView? = null
    var descriptionView: TextView? = null
    var saveAudioView: TextView? = null
    @JvmField
    var parseView: TextView? = null
    @JvmField
    var videoButton: ProgressButton? = null
    @JvmField
    var audioButton: ProgressButton? = null
    /**
     * Marked volatile so that a write from one thread is seen by any other thread that reads it. 0
     * is the starting value, 1 is set when a download is enqueued and 3 when the file already
     * exists. Values 1 and 3 both make the enqueue methods return early.
     */
    @JvmField
    @Volatile var videoState: Int = 0
    @JvmField
    @Volatile var audioState: Int = 0

    @JvmField
    var reparsePopup: ParsePopup? = null
    var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    @JvmField
    var adapter: VideoListAdapter? = null
    var avatarView: ImageView? = null
    var titleView: TextView? = null

    var backButton: TextView? = null
    val handler: Handler = Handler(Looper.getMainLooper())
    var webLoader: VideoLinkParser? = null
    var webView: WebView? = null
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed. AndroidX requires this to happen before the activity reaches STARTED. onDestroy
     * unregisters it.
     */
    var intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PreviewResultCallback(this, 5))
    /** This screen's download listeners, added in onCreate and removed again in onDestroy. */
    private val errorHandler: (Exception) -> Unit = DownloadErrorHandler(this)::invoke
    /**
     * Each bound reference is created once and kept in a field. The exact same function object
     * passed to the add calls in onCreate can then be found and removed in onDestroy.
     */
    private val finishedHandler: (String, String) -> Unit = DownloadFinishedHandler(this)::invoke
    private val stopHandler: (Long, Long) -> Unit = DownloadStopHandler(this)::invoke
    private val progressHandler: (Long) -> Unit = DownloadProgressHandler(this)::invoke
    @JvmField
    var videoItems = ArrayList<VideoItem>()
    /**
     * Shared with the adapter as well; LinkedHashSet drops duplicates and keeps the order in which
     * items were added.
     */
    var selectedItems = LinkedHashSet<VideoItem?>()


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_download)

        val toolbar = findViewById<Toolbar>(R.id.tb_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // With no source task, nothing below runs and every view and webLoader field stays null.
        // onDestroy still runs after finish, so it must only use safe calls on those fields.
        if (sourceTask == null) {
            finish()
        } else {
            coverView = findViewById<ImageView?>(R.id.iv_cover)
            nicknameView = findViewById<TextView?>(R.id.tv_nickname)
            descriptionView = findViewById<TextView?>(R.id.tv_description)
            saveAudioView = findViewById<TextView?>(R.id.btn_fill_hint)
            parseView = findViewById<TextView?>(R.id.btn_share)
            videoButton = findViewById(R.id.btn_download_video)
            audioButton = findViewById(R.id.btn_download_audio)
            webView = findViewById<WebView?>(R.id.wv_web)
            recyclerView = findViewById(R.id.rv_list)
            avatarView = findViewById(R.id.iv_avatar)
            titleView = findViewById(R.id.tv_title)
            backButton = findViewById(R.id.btn_back)

            // The adapter gets the activity's own list and set rather than copies.
            adapter = VideoListAdapter(
                this, videoItems, selectedItems, true
            )
            recyclerView?.setAdapter(adapter)
            recyclerView?.setLayoutManager(GridLayoutManager(this, 3))
            adapter?.listener = this
            titleView?.text = sourceTask!!.nickName
            Glide.with(this@DownloadActivity)
                .load(sourceTask!!.avatarUrl)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .fallback(R.drawable.ic_avatar_default)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(avatarView!!)
            // The same listener classes are reused for several buttons and differ only in their
            // integer argument.
            backButton?.setOnClickListener(DownloadItemV1ClickListener(this, 0))
            // Assigning flags replaces every paint flag, which clears anti-aliasing as well. The
            // next line therefore turns anti-aliasing back on after the underline is set.
            saveAudioView!!.getPaint().flags = Paint.UNDERLINE_TEXT_FLAG
            saveAudioView!!.getPaint().setAntiAlias(true)
            saveAudioView?.setOnClickListener(
                SaveAudioV1ClickListener(
                    this
                )
            )
            parseView?.setOnClickListener(ParseOrRingtoneV1ClickListener(this, 0))

            findViewById<ImageView?>(R.id.iv_download)?.setOnClickListener(DownloadActionV1ClickListener(this, 0))
            findViewById<ImageView?>(R.id.btn_reload)?.setOnClickListener(DownloadItemV1ClickListener(this, 1))
            findViewById<ImageView?>(R.id.iv_paste)?.setOnClickListener(ParseOrRingtoneV1ClickListener(this, 1))
            videoButton?.setOnClickListener(
                DownloadActionV1ClickListener(
                    this,
                    1
                )
            )
            audioButton?.setOnClickListener(DownloadItemV1ClickListener(this, 2))


            Logger.d("DownloadActivity", "initListener() called;")
            // Registered only after the views exist, because the handlers hold this activity and
            // may update its buttons.
            TaskRepository.errorListeners.addLast(errorHandler)
            TaskRepository.addFinishListener(finishedHandler)
            TaskRepository.stopListeners.addLast(stopHandler)

            TaskRepository.progressListeners.addLast(progressHandler)

            Logger.d("DownloadActivity", "initData() called;")

            Glide.with(this@DownloadActivity)
                .load(sourceTask!!.coverImageUrl)
                .placeholder(R.drawable.loading_item)
                .error(R.drawable.loading_item)
                .fallback(R.drawable.loading_item)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coverView!!)

            nicknameView?.text = sourceTask!!.nickName
            descriptionView?.text = sourceTask!!.videoDescription

            // A file left over from an earlier download marks the video as done (state 3) and
            // relabels its button. If no file is found, the stored task's status is reset to 0
            // instead.
            if (FileUtils.exists(videoTask?.absolutePath)) {
                videoState = 3
                videoButton!!.updateState(videoState)
                updateDownloadButton(false)
            } else {
                videoTask?.status = 0
            }
            // Same check as for the video, but against the audio task's path and the audio button.
            if (FileUtils.exists(audioTask?.absolutePath)) {
                audioState = 3
                audioButton!!.updateState(audioState)
                updateDownloadButton(true)
            } else {
                audioTask?.status = 0
            }

            // The profile page address is the fixed prefix followed directly by the task's
            // userUniqueId.
            val url = "https://www.tiktok.com/@" + sourceTask!!.userUniqueId
            Logger.d("DownloadActivity", "LoadVideoLoader() url = $url")
            webLoader = VideoLinkParser(webView!!, url)
            webLoader!!.callback = this
            val webSettings = webLoader?.webView!!.settings
            webSettings.javaScriptEnabled = true // 支持js
            webSettings.loadsImagesAutomatically = true
            webSettings.useWideViewPort = true // 将图片调整到适合WebView的大小
            webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
            webSettings.saveFormData = true // 设置支持保存数据
            webSettings.savePassword = true
            /* setScaleMode*/
            when (DeviceUtils.getDensityDpi()) {
                DisplayMetrics.DENSITY_LOW -> webSettings.defaultZoom = WebSettings.ZoomDensity.CLOSE
                DisplayMetrics.DENSITY_MEDIUM -> webSettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM

                DisplayMetrics.DENSITY_HIGH -> webSettings.defaultZoom = WebSettings.ZoomDensity.FAR
            }
            webSettings.setSupportZoom(true) // 设置支持缩放
            webSettings.setSupportMultipleWindows(true)
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT // 获取网络资源方式：1.缓存中获取 2.网络上获取
            webSettings.setDatabaseEnabled(true) // 设置启动数据库
            webSettings.setDomStorageEnabled(true) // 设置启动本地会话存储
            webSettings.setAllowFileAccess(false)
            webSettings.layoutAlgorithm =  WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 设置单列布局，适应屏幕
            webSettings.displayZoomControls = false // 隐藏缩放控件
            webLoader?.webView!!.isLongClickable = true // 设置支持长按
            webLoader?.webView!!.isScrollbarFadingEnabled = true // 支持拖动时的滚动条

            webLoader?.webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY // 设置滚动样式
            webLoader?.webView!!.isDrawingCacheEnabled = true
            webLoader?.webView!!.webChromeClient = VideoLoadChromeClient()
            // The bridge is exposed to page scripts under the name "java_obj" and passes page HTML
            // on through HtmlLoadHandler to webLoader. It is added before loadUrl so that it is
            // already present on the page that gets loaded.
            webLoader?.webView?.addJavascriptInterface(
                VideoLinkParser.HtmlJsBridge(
                    HtmlLoadHandler(
                        webLoader!!
                    )
                ), "java_obj"
            )
            webLoader?.webView!!.setWebViewClient(ProfilePageWebViewClient())
            // Loading starts only after the settings, the chrome client, the JS bridge and the
            // WebView client are all in place.
            webLoader?.webView!!.loadUrl(webLoader!!.url)
        }
    }

    /**
     * Teardown order: close the popup, release the result launcher, destroy the WebView, then
     * detach the four repository listeners. Detaching them means later download events no longer
     * reach this destroyed activity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (reparsePopup != null) {
            reparsePopup!!.dismissSafely()
        }
        intentLauncher.unregister()
        webLoader?.webView?.destroy()
        TaskRepository.errorListeners.remove(errorHandler)
        TaskRepository.finishListeners.remove(finishedHandler)
        TaskRepository.stopListeners.remove(stopHandler)
        TaskRepository.progressListeners.remove(progressHandler)
    }

    public override fun finish() {
        super.finish()
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0)
    }

    /**
     * audio true resets the audio button, false resets the video button. Both get a download label
     * and the green download icon as their left drawable. onCreate calls this when the file
     * already exists on disk.
     */
    fun updateDownloadButton(audio: Boolean) {
        if (audio) {
            audioButton?.text = ResourceStrings.getString(R.string.download_for_free)
            audioButton?.setCompoundDrawablesWithIntrinsicBounds(
                ResourceStrings.getDrawable(R.drawable.icon_download_green),
                null,
                null,
                null
            )
        } else {
            videoButton?.text = ResourceStrings.getString(R.string.download_text)
            videoButton?.setCompoundDrawablesWithIntrinsicBounds(
                ResourceStrings.getDrawable(R.drawable.icon_download_green),
                null,
                null,
                null
            )
        }
    }

    /**
     * Returns false and shows a toast when DeviceUtils reports no connection; callers stop on
     * false.
     */
    fun checkNetwork(): Boolean {
        if (!DeviceUtils.isNetworkConnected()) {
            ToastUtils.makeText(
                this@DownloadActivity,
                ResourceStrings.getString(R.string.network_error_check_network),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    /**
     * Checks run in this order: an empty music URL shows a toast, state 1 or 3 returns silently,
     * and no network returns after the toast. Only then is the button moved to 0% and the task
     * enqueued.
     */
    fun enqueueAudioDownload() {
        if (TextUtils.isEmpty(sourceTask!!.musicUrl)) {
            ToastUtils.makeText(
                this@DownloadActivity,
                ResourceStrings.getString(R.string.music_is_null),
                Toast.LENGTH_SHORT
            ).show()

            return
        }
        if (audioState == 1
            || audioState == 3
        ) {
            return
        }
        if (!checkNetwork()) {
            return
        }
        audioState = 1
        audioButton?.updateState(audioState)
        audioButton?.setProgress(0, ResourceStrings.getString(R.string.downloading_text) + ": 0%")
        Logger.d("DownloadActivity", "入队列进行下载")
        val musicLocalDir = DeviceUtils.getMusicDownloadDir()

        var musicName = MediaUtils.timestampedName("")
        // The audio task is built only once per static audioTask, as a copy of sourceTask. It gets
        // a fresh time-based id, a timestamped name in the music folder, type audio, format mp3
        // and zeroed byte counts. Each currentTimeMillis call is separate, so id, addTimeMs and
        // modifyTimeMs can differ by a few milliseconds.
        if (audioTask == null) {
            audioTask = sourceTask!!.copy(
                id = System.currentTimeMillis(),
                fileName = musicName,
                filePath = musicLocalDir.absolutePath,
                fileType = "audio",
                format = "mp3",
                totalBytes = 0L,
                downloadedBytes = 0L,
                status = 0,
                addTimeMs = System.currentTimeMillis(),
                modifyTimeMs = System.currentTimeMillis()
            )
        }
        // TaskInfo is compared with ==. If the repository is already running this task, it is
        // cancelled before being enqueued again.
        if (TaskRepository.currentTask == audioTask) {
            TaskRepository.cancelCurrent()
        }
        TaskRepository.enqueue(audioTask!!)
    }

    /**
     * Same flow as the audio version, but with no URL check, and the state is set only after the
     * task has been built.
     */
    fun enqueueVideoDownload() {
        if (videoState == 1
            || videoState == 3
        ) {
            return
        }
        if (!checkNetwork()) {
            return
        }
        val videoDir = DeviceUtils.getVideoDownloadDir()
        val fileName = MediaUtils.timestampedName("")
        if (videoTask == null) {
            // Unlike the audio copy, format is not overridden here, so the video task keeps the
            // source task's format.
            videoTask = sourceTask!!.copy(
                id = System.currentTimeMillis(),
                fileName = fileName,
                filePath = videoDir.absolutePath,
                fileType = "video",
                totalBytes = 0L,
                downloadedBytes = 0L,
                status = 0,
                addTimeMs = System.currentTimeMillis(),
                modifyTimeMs = System.currentTimeMillis()
            )
        }
        videoState = 1
        videoButton?.updateState(videoState)
        videoButton?.setProgress(0, ResourceStrings.getString(R.string.downloading_text) + ": 0%")
        Logger.d("DownloadActivity", "入队列进行下载")
        if (TaskRepository.currentTask == videoTask) {
            TaskRepository.cancelCurrent()
        }
        TaskRepository.enqueue(videoTask!!)
    }

    /**
     * A failed profile parse is only logged; the grid keeps whatever it already shows.
     */
    override fun parseFailed(code: Int, msg: String?) {
        Logger.d("DownloadActivity", "loadSuccess() 加载用户中心的视频列表失败了； code: $code, msg: $msg")
    }

    override fun parseSucceeded(videoItems: ArrayList<VideoItem>) {
        Logger.d("DownloadActivity", "loadSuccess() 加载用户中心的视频列表成功； size:" + videoItems.size)
        // The list is handed to TaskRunnable and posted to the main-looper handler. Any change to
        // the views therefore runs on the UI thread, whichever thread delivered the callback.
        handler.post(TaskRunnable(this, videoItems, 5))
    }

    override fun onItemSelect(item: VideoItem?, position: Int) {
        Logger.d("DownloadActivity", "onCheckedChange() called;")
    }

    /**
     * item and its url must be non-null, or the !! throws. The URL is passed through the preview
     * activity's static videoUrl field rather than as an intent extra, so it must be set before
     * startActivity.
     */
    override fun onItemClick(item: VideoItem?, position: Int) {
        Logger.d("DownloadActivity", "onItemClick() called; 点击进入预览播放页面")
        val url = item!!.url!!
        var intent = Intent(this, VideoPreViewTTLinkActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        VideoPreViewTTLinkActivity.videoUrl = url
        startActivity(intent)
    }

    /**
     * Does nothing once the activity is finishing or destroyed, or when the dialog is not showing.
     * Any throwable from dismiss is printed and swallowed.
     */
    private fun dismissDialogSafely(
        activity: Activity,
        dialog: ParsePopup
    ) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }
    }

    /**
     * These fields are static, so they outlive any single activity instance and are overwritten by
     * the next createIntent call.
     */
    companion object {
        @JvmField
        var sourceTask: TaskInfo? = null

        @JvmField
        var videoTask: TaskInfo? = null
        @JvmField
        var audioTask: TaskInfo? = null


        /**
         * Fills the static task fields as a side effect and returns an intent with
         * FLAG_ACTIVITY_NEW_TASK. The caller must start that intent for onCreate to read the
         * fields. videoTask and audioTask may be null; the enqueue methods then build them from
         * taskInfo.
         */
        fun createIntent(
            context: Context, taskInfo: TaskInfo,
            videoTask: TaskInfo?, audioTask: TaskInfo?
        ): Intent {
            val intent = Intent(context, DownloadActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            sourceTask = taskInfo
            DownloadActivity.videoTask = videoTask
            DownloadActivity.audioTask = audioTask
            return intent
        }

        /**
         * Closes the dialog unless the activity is finishing or destroyed or the dialog is not
         * showing; an exception from dismiss is printed and swallowed.
         */
        @JvmStatic
        fun dismissDialogSafely(owner: Activity, activity: Activity, dialog: android.app.Dialog) {
            if (!activity.isFinishing && !activity.isDestroyed && dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }

    }
}
