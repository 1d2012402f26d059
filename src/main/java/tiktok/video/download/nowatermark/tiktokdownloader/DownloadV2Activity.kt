/*
 * Shows one parsed post, with its cover, avatar, nickname and description, and lets the user
 * download its video and its audio through TaskRepository's queue. It also lists the author's
 * other videos in a three-column grid. The input arrives through static companion fields that
 * createIntent sets before launch; onCreate finishes at once when parseInfo is null. videoState
 * and audioState gate repeated download requests. Download listeners are registered with
 * TaskRepository in onCreate and removed in onDestroy, and video-list results are posted to a
 * main-thread handler before they touch views.
 */
package tiktok.video.download.nowatermark.tiktokdownloader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import runnables.ParseScreenRunnable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dream.era.tools.download.database.TaskInfo
import com.google.android.material.progressindicator.CircularProgressIndicator

import app.compat.TaskRunnable

import app.model.VideoInfo

import app.download.ui.VideoListV2Adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.ArrayList
import java.util.LinkedHashSet

import app.dialog.ParsePopup

import app.widget.LoadingDialog

import logging.Logger

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton

import app.listeners.DownloadErrorCallback
import app.listeners.DownloadFinishCallback
import app.listeners.DownloadProgressListener
import app.listeners.DownloadStopListener
import app.listeners.VideoListLoader
import app.listeners.DownloadActionV2ClickListener
import app.listeners.ParseOrRingtoneV2ClickListener
import app.listeners.DownloadItemV2ClickListener
import app.listeners.SaveAudioV2ClickListener
import app.listeners.BaseMenuActivity

import app.util.DeviceUtils
import app.media.MediaUtils
import results.ResultCallback
import app.files.FileChecks
import repository.TaskRepository
import app.common.ResourceStrings
import app.common.ToastUtils
import praise.PraiseManager

import com.bumptech.glide.request.RequestOptions

class DownloadV2Activity : BaseMenuActivity(), VideoListLoader.LoadListener, VideoListV2Adapter.OnVideoClickListener {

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
    @Volatile
    @JvmField
    var videoState = 0
    @Volatile
    @JvmField
    var audioState = 0
    @JvmField
    var reparsePopup: ParsePopup? = null
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: VideoListV2Adapter? = null
    var avatarView: ImageView? = null
    var titleView: TextView? = null
    var toolbarActionView: TextView? = null
    @JvmField
    var videoListLoader: VideoListLoader? = null
    @JvmField
    var userVideos = ArrayList<VideoInfo>()
    var selectedItems = LinkedHashSet<VideoInfo>()
    @JvmField
    val progressIndicator: Lazy<CircularProgressIndicator> = lazy(LazyThreadSafetyMode.NONE) { findViewById<CircularProgressIndicator>(R.id.loadingIndicator)!! }
    val loadingIndicator: CircularProgressIndicator by progressIndicator
    /**
     * Loader callbacks post runnables here, so any view work they do runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var previewLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 8))
    /** This screen's download listeners, added in onCreate and removed again in onDestroy. */
    private val errorCallback: (Exception) -> Unit = DownloadErrorCallback(this)::invoke
    /**
     * Each listener is kept in a field so that the very object added in onCreate is the one passed
     * to remove in onDestroy.
     */
    private val finishCallback: (String, String) -> Unit = DownloadFinishCallback(this)::invoke
    private val stopListener = DownloadStopListener(this)
    private val progressListener = DownloadProgressListener(this)

    companion object {
        /**
         * 传递给该页面的 TaskInfo 实例
         */
        fun createIntent(context: Context, taskInfo: TaskInfo, videoTaskInfo: TaskInfo?, audioTaskInfo: TaskInfo?): Intent {
            // The tasks travel in static companion fields, not intent extras. They are written
            // when createIntent runs, not when the activity starts, and each call overwrites the
            // previous values. FLAG_ACTIVITY_NEW_TASK allows a launch from a non-activity context.
            return Intent(context, DownloadV2Activity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                Companion.parseInfo = taskInfo
                Companion.videoTask = videoTaskInfo
                Companion.audioTask = audioTaskInfo
            }
        }

        @JvmField
        var parseInfo: TaskInfo? = null
        @JvmField
        var videoTask: TaskInfo? = null
        @JvmField
        var audioTask: TaskInfo? = null

        @JvmStatic
        fun dismissDialogSafely(owner: DownloadV2Activity, host: Activity, dialog: LoadingDialog) {
            if (host.isFinishing || host.isDestroyed || !dialog.isShowing()) {
                return
            }
            try {
                dialog.dismiss()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_v2)
        delegate.setSupportActionBar(findViewById<Toolbar>(R.id.tb_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With no parse data the screen closes before any view is bound. This is why the rest of
        // onCreate can use parseInfo!!.
        if (parseInfo == null) {
            finish()
            return
        }
        coverView = findViewById(R.id.coverView)
        nicknameView = findViewById(R.id.nicknameView)
        descriptionView = findViewById(R.id.descriptionView)
        saveAudioView = findViewById(R.id.saveAudioView)
        parseView = findViewById(R.id.parseView)
        videoButton = findViewById(R.id.videoButton)
        audioButton = findViewById(R.id.audioButton)
        recyclerView = findViewById(R.id.recyclerView)
        avatarView = findViewById(R.id.avatarView)
        titleView = findViewById(R.id.titleView)
        toolbarActionView = findViewById(R.id.toolbarActionView)
        titleView?.setText(parseInfo?.nickName)
        // The same drawable serves as placeholder, error and fallback (null URL) image. The circle
        // crop is applied on top of the centerCrop request.
        val avatarRequest = Glide.with(this).load(parseInfo!!.avatarUrl).placeholder(R.drawable.meg_bd2).error(R.drawable.meg_bd2).fallback(R.drawable.meg_bd2).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
        val roundAvatarRequest = avatarRequest.apply(RequestOptions.bitmapTransform(CircleCrop()))
        roundAvatarRequest.into(avatarView!!)
        toolbarActionView?.setOnClickListener(DownloadItemV2ClickListener(this, 0))
        // Underlines the label through its Paint flags. setFlags replaces the existing flags,
        // which is why anti-aliasing is set again on the next line.
        saveAudioView!!.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        saveAudioView!!.getPaint().setAntiAlias(true)
        saveAudioView?.setOnClickListener(SaveAudioV2ClickListener(this))
        parseView?.setOnClickListener(ParseOrRingtoneV2ClickListener(this, 0))
        val shareLinkIcon: ImageView? = findViewById(R.id.iCopyLink)
        shareLinkIcon?.setOnClickListener(DownloadActionV2ClickListener(this, 0))
        val wallpaperIcon: ImageView? = findViewById(R.id.iCopyName)
        wallpaperIcon?.setOnClickListener(DownloadItemV2ClickListener(this, 1))
        val ringtoneIcon: ImageView? = findViewById(R.id.iParse)
        ringtoneIcon?.setOnClickListener(ParseOrRingtoneV2ClickListener(this, 1))
        videoButton?.setOnClickListener(DownloadActionV2ClickListener(this, 1))
        audioButton?.setOnClickListener(DownloadItemV2ClickListener(this, 2))
        Logger.debug("DownloadV2Activity", "initListener() called;")
        // These four registrations are undone one by one in onDestroy. The finish callback is
        // added through addFinishListener but removed directly from finishListeners.
        TaskRepository.errorListeners.addLast(errorCallback)
        TaskRepository.addFinishListener(finishCallback)
        TaskRepository.stopListeners.addLast(stopListener)
        TaskRepository.progressListeners.addLast(progressListener)
        Logger.debug("DownloadV2Activity", "initData() called;")
        val coverRequest = Glide.with(this).load(parseInfo!!.coverImageUrl).placeholder(R.drawable.banner_theme_1).error(R.drawable.banner_theme_1).fallback(R.drawable.banner_theme_1).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
        coverRequest.into(coverView!!)
        nicknameView?.setText(parseInfo?.nickName)
        descriptionView?.setText(parseInfo?.videoDescription)
        // A file already on disk puts the button in state 3 with the re-download label. Otherwise
        // the task's status is reset to 0, which does nothing when videoTask is null.
        if (FileChecks.exists(videoTask?.absolutePath)) {
            videoState = 3
            videoButton!!.updateState(videoState)
            updateDownloadLabel(false)
        } else {
            videoTask?.status = 0
        }
        if (FileChecks.exists(audioTask?.absolutePath)) {
            audioState = 3
            audioButton!!.updateState(audioState)
            updateDownloadLabel(true)
        } else {
            audioTask?.status = 0
        }
        // A null or empty userUniqueId counts as length 0, so no grid is set up and no list is
        // loaded. The adapter listener is assigned before load so that item callbacks are in
        // place.
        if ((parseInfo?.userUniqueId?.length ?: 0) > 0) {
            videoListLoader = VideoListLoader(parseInfo!!.userUniqueId!!, 0, 2)
            adapter = VideoListV2Adapter(this, userVideos, selectedItems, true)
            recyclerView?.adapter = adapter
            recyclerView?.layoutManager = GridLayoutManager(this, 3)
            adapter?.listener = this
            videoListLoader!!.load(this)
        }
    }

    /**
     * Returns true when connected. Otherwise it shows a short network-error toast and returns
     * false, so callers just return.
     */
    fun ensureNetwork(): Boolean {
        if (DeviceUtils.isNetworkConnected()) {
            return true
        }
        ToastUtils.makeText(this, ResourceStrings.getString(R.string.network_error_check_network), Toast.LENGTH_SHORT).show()
        return false
    }

    fun downloadAudio() {
        // The checks run in order: a missing music URL shows a toast, a busy or finished state
        // returns silently, and no network returns after its toast. Only then is the state set to
        // 1, before the task is enqueued.
        if (TextUtils.isEmpty(parseInfo!!.musicUrl)) {
            ToastUtils.makeText(this, ResourceStrings.getString(R.string.music_is_null), Toast.LENGTH_SHORT).show()
            return
        }
        if (audioState == 1 || audioState == 3) {
            return
        }
        if (!ensureNetwork()) {
            return
        }
        audioState = 1
        audioButton?.updateState(audioState)
        val progressText = ResourceStrings.getString(R.string.downloading_text) + ": 0%"
        audioButton?.setProgress(0, progressText)
        Logger.debug("DownloadV2Activity", "入队列进行下载")
        val outputDir = DeviceUtils.getMusicDownloadDir()
        val fileName = MediaUtils.timestampedName("")
        // The audio task is created once, as a copy of parseInfo with a fresh millisecond id,
        // audio type and mp3 format. Later calls reuse it, so a re-download keeps the same file
        // name and directory.
        if (audioTask == null) {
            audioTask = parseInfo!!.copy(
                id = System.currentTimeMillis(),
                fileName = fileName,
                filePath = outputDir.absolutePath,
                fileType = "audio",
                format = "mp3",
                totalBytes = 0L,
                downloadedBytes = 0L,
                status = 0,
                addTimeMs = System.currentTimeMillis(),
                modifyTimeMs = System.currentTimeMillis()
            )
        }
        // If the repository is running an equal task, it is cancelled before the same task is
        // enqueued again. The == comparison uses TaskInfo.equals.
        if (TaskRepository.currentTask == audioTask) {
            TaskRepository.cancelCurrent()
        }
        TaskRepository.enqueue(audioTask!!)
    }

    /**
     * Unlike downloadAudio, there is no URL check, and the task is built before the state changes.
     * A failed network check therefore leaves videoState unchanged. format is not overridden, so
     * it is copied from parseInfo.
     */
    fun downloadVideo() {
        if (videoState == 1 || videoState == 3) return
        if (!ensureNetwork()) return
        val outputDir = DeviceUtils.getVideoDownloadDir()
        val fileName = MediaUtils.timestampedName("")
        if (videoTask == null) {
            videoTask = parseInfo!!.copy(
                id = System.currentTimeMillis(),
                fileName = fileName,
                filePath = outputDir.absolutePath,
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
        Logger.debug("DownloadV2Activity", "入队列进行下载")
        if (TaskRepository.currentTask == videoTask) {
            TaskRepository.cancelCurrent()
        }
        TaskRepository.enqueue(videoTask!!)
    }

    /**
     * isMusic picks which button gets the re-download text and the refresh icon on its left; the
     * other three compound-drawable slots are cleared.
     */
    fun updateDownloadLabel(isMusic: Boolean) {
        if (isMusic) {
            audioButton?.text = ResourceStrings.getString(R.string.re_download)
            audioButton?.setCompoundDrawablesWithIntrinsicBounds(ResourceStrings.getDrawable(R.drawable.icon_refresh), null, null, null)
        } else {
            videoButton?.text = ResourceStrings.getString(R.string.re_download)
            videoButton?.setCompoundDrawablesWithIntrinsicBounds(ResourceStrings.getDrawable(R.drawable.icon_refresh), null, null, null)
        }
    }

    /**
     * A download of this screen finished: the button shows the re-download label, then the rating
     * prompt may ask.
     */
    fun onTaskFinished(isMusic: Boolean) {
        updateDownloadLabel(isMusic)
        PraiseManager.Holder.instance.onDownloadFinished(this)
    }

    /**
     * Failure is logged, and ParseScreenRunnable is posted to the main handler so its work runs on
     * the UI thread.
     */
    override fun onError(code: Int, msg: String?) {
        Logger.debug("DownloadV2Activity", "loadSuccess() 加载用户中心的视频列表失败了； code: " + code + ", msg: " + msg)
        handler.post(ParseScreenRunnable(this, 9))
    }

    override fun onCheckedChange(videoInfo: VideoInfo?, position: Int) {
        Logger.debug("DownloadV2Activity", "onCheckedChange() called;")
    }

    /**
     * overridePendingTransition(0, 0) right after super.finish() suppresses the closing animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * The loaded list is handed to TaskRunnable and posted to the main handler; this method does
     * not touch userVideos itself.
     */
    override fun onSuccess(data: List<VideoInfo>) {
        Logger.debug("DownloadV2Activity", "loadSuccess() 加载用户中心的视频列表成功； size:" + data.size)
        handler.post(TaskRunnable(this, data, 6))
    }

    /**
     * Removing the listeners stops TaskRepository from holding and calling into a destroyed
     * activity. Each removal passes the same field instance that onCreate added.
     */
    override fun onDestroy() {
        super.onDestroy()
        reparsePopup?.dismissSafely()
        previewLauncher.unregister()
        TaskRepository.errorListeners.remove(errorCallback)
        TaskRepository.finishListeners.remove(finishCallback)
        TaskRepository.stopListeners.remove(stopListener)
        TaskRepository.progressListeners.remove(progressListener)
    }

    /**
     * The preview screen receives the video URI through the static VideoPreViewActivity.videoUri
     * field, set just before startActivity, rather than through the intent.
     */
    override fun onItemSelect(videoInfo: VideoInfo?, position: Int) {
        Logger.debug("DownloadV2Activity", "onItemClick() called; 点击进入预览播放页面")
        val uri = Uri.parse(videoInfo?.url)
        val intent = Intent(this, VideoPreViewActivity::class.java)
        VideoPreViewActivity.videoUri = uri
        startActivity(intent)
    }
}
