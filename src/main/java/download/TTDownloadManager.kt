/*
 * Resolves a shared video link into a VideoInfo, either from a stored search result or by querying
 * a remote web API, and turns that API's JSON into VideoInfo objects. parseTTLink and
 * parseTTLinkV2 launch a coroutine, call findCachedVideo or fetchVideoInfo, and report to a
 * ParseCallback. They call onSuccess only when a non-empty url came back, and otherwise call
 * onError with a parse-failed string. fetchVideoInfo and parseVideoList both require a "data"
 * object whose "code" reads as 0 before passing entries to parseVideoInfo. The service lifecycle
 * hooks build the floating download and delete views when the service starts and dismiss them when
 * it stops, using FloatViewManager's ready flag to keep setup and teardown paired.
 */
package download

import android.app.Service
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.media.MediaUtils
import common.ParserOptions
import app.model.VideoInfo
import floatview.DeleteFloatView
import floatview.DownloadFloatView
import floatview.FloatViewManager
import api.ApiService
import http.XBHttp
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import parser.VideoInfoParser
import prefs.PrefsHolder
import app.common.ResourceStrings
import service.ServiceLifecycleListener
import tiktok.video.download.nowatermark.tiktokdownloader.R

object TTDownloadManager : ServiceLifecycleListener {

    /**
     * Both methods are invoked from a coroutine launched on GlobalScope without a dispatcher, so
     * they run on a background thread; implementations that touch views must switch to the main
     * thread themselves.
     */
    interface ParseCallback {
        fun onSuccess(videoInfo: VideoInfo?)
        fun onError(code: Int, message: String?)
    }

    /** The same object as INSTANCE, under the name the Java callers read. */
    @JvmField
    val instance: TTDownloadManager = this

    private val taskStatusListenerList: MutableList<WeakReference<ParseCallback>> = ArrayList()

    /**
     * Consults only stored search results and makes no network request.
     */
    fun parseTTLink(ttLink: String, cb: ParseCallback) {
        GlobalScope.launch {
            val info = findCachedVideo(ttLink)
            // An info whose url is null or empty counts as a failure, so onSuccess always receives
            // a non-null info with a non-empty url.
            if (info != null && !info.url.isNullOrEmpty()) {
                cb.onSuccess(info)
            } else {
                cb.onError(401, ResourceStrings.getString(R.string.parse_failed))
            }
        }
    }

    /**
     * Same contract as parseTTLink, but the lookup goes to the remote API; fetchVideoInfo already
     * drops empty urls, so this check repeats that filter.
     */
    fun parseTTLinkV2(ttLink: String, cb: ParseCallback) {
        GlobalScope.launch {
            val info = fetchVideoInfo(ttLink)
            if (info != null && !info.url.isNullOrEmpty()) {
                cb.onSuccess(info)
            } else {
                cb.onError(401, ResourceStrings.getString(R.string.parse_failed))
            }
        }
    }

    /**
     * Returns null when nothing is stored for the link, when the entry has neither key nor page,
     * when the resolved info has a null url, or when anything throws. An empty url can still pass
     * here and is rejected by parseTTLink.
     */
    suspend fun findCachedVideo(ttLink: String): VideoInfo? {
        return try {
            val entry = MediaUtils.getSearchResult(ttLink)
            if (entry != null) {
                val key = entry.key
                val entryTtLink = entry.page
                // Prefer the stored key; otherwise parse the stored link data directly
                val info = if (key != null) {
                    MediaUtils.getVideoInfo(key)
                } else if (entryTtLink != null) {
                    // Used only when no key was stored, with default parser options.
                    VideoInfoParser(ParserOptions()).parse(entryTtLink)
                } else {
                    null
                }
                if (info != null && info.url != null) {
                    return info
                }
            }
            null
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    suspend fun fetchVideoInfo(ttLink: String): VideoInfo? {
        return try {
            val website = "https://www.tikwm.com/api/"

            val apiService = XBHttp.Holder.INSTANCE.retrofit.create(
                ApiService::class.java
            )
            // execute() performs the request synchronously, blocking the coroutine's thread until
            // the response arrives.
            val body = apiService
                .downloadVideo(website, ttLink)
                .execute().body()
            // A missing body becomes an empty string; JSONObject("") throws a JSONException, which
            // the catch below turns into a null result.
            val response = body?.toString() ?: ""
            if (response == null) {
                Logger.log("TTDownloadManager", "parseVideoFileUrlByResponse() response is null; return null")
                return null
            }

            val jsonObject = JSONObject(response)
            val data = jsonObject.optJSONObject("data")
            val hasData = data != null
            // optInt yields 0 when "code" is absent, so a data object without a code field is
            // still accepted; when data itself is missing, code is null and the comparison below
            // fails.
            val code = data?.optInt("code")

            val videoInfo = if (hasData && code == 0) {
                val parsed = parseVideoInfo(data)
                Logger.log("TTDownloadManager", "parseVideoFileUrlByResponse() 成功")
                parsed
            } else {
                null
            }

            if (videoInfo != null && videoInfo.url != null && videoInfo.url!!.isNotEmpty()) {
                Logger.log("TTDownloadManager", "parseTTLinkV2() 成功")
                return videoInfo
            }
            null
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    /**
     * Prefers "hdplay" over "play". Any URL not starting with "http" gets the API host prepared in
     * front, so "/video/a.mp4" becomes host + "/video/a.mp4". Because optString returns "" for a
     * missing key, an absent cover becomes the bare host string rather than an empty value.
     */
    private fun parseVideoInfo(data: JSONObject): VideoInfo {
        var hdPlayUrl = data.optString("hdplay")
        var playUrl = if (TextUtils.isEmpty(hdPlayUrl)) data.optString("play") else hdPlayUrl
        if (!playUrl.startsWith("http")) {
            playUrl = "https://www.tikwm.com$playUrl"
        }
        val videoId = data.optString("id")
        var cover = data.optString("cover")
        if (!cover.startsWith("http")) {
            cover = "https://www.tikwm.com$cover"
        }
        val title = data.optString("title")
        val playCount = data.optLong("play_count")
        val isTop = data.optInt("is_top")

        val authorObj = data.optJSONObject("author")
        val musicInfo = data.optJSONObject("music_info")

        val videoInfo = VideoInfo(playUrl, cover, title)
        videoInfo.id = videoId
        videoInfo.playCount = playCount
        videoInfo.isTop = isTop

        // Author fields stay unset when the "author" object is missing.
        if (authorObj != null) {
            var avatar = authorObj.optString("avatar")
            if (!avatar.startsWith("http")) {
                avatar = "https://www.tikwm.com$avatar"
            }
            videoInfo.avatarUrl = avatar
            videoInfo.nickname = authorObj.optString("nickname")
            videoInfo.authorId = authorObj.optString("id")
            videoInfo.uniqueId = authorObj.optString("unique_id")
            // Built from unique_id; if that key is absent, the URL ends in "@" with nothing after
            // it.
            videoInfo.authorProfileUrl = "https://www.tiktok.com/@${videoInfo.uniqueId}"
        }

        // Music fields follow the same host-prefix rule as the video and cover URLs.
        if (musicInfo != null) {
            videoInfo.musicTitle = musicInfo.optString("title")
            videoInfo.musicAuthor = musicInfo.optString("author")

            var playSrc = musicInfo.optString("play")
            if (!playSrc.startsWith("http")) {
                playSrc = "https://www.tikwm.com$playSrc"
            }
            videoInfo.musicUrl = playSrc
            var musicCover = musicInfo.optString("cover")
            if (!musicCover.startsWith("http")) {
                musicCover = "https://www.tikwm.com$musicCover"
            }
            videoInfo.musicCoverUrl = musicCover
        }
        Logger.log("TTDownloadManager", "parseVideoFileUrlByResponse() 成功")
        return videoInfo
    }

    /**
     * Returns an empty list for null input, a non-zero code, or a missing "videos" array.
     * Malformed JSON throws a JSONException to the caller, since nothing here catches it, and an
     * array element that is not an object fails the cast with a ClassCastException.
     */
    @Throws(JSONException::class)
    fun parseVideoList(response: String?): MutableList<VideoInfo> {
        val list: MutableList<VideoInfo> = ArrayList()
        if (response == null) {
            Logger.log("TTDownloadManager", "parseVideoFileUrlByResponse() response is null; return null")
            return list
        }
        val jsonObject = JSONObject(response)
        val data = jsonObject.optJSONObject("data")
        val hasData = data != null
        val code = data?.optInt("code")
        if (hasData && code == 0) {
            val videos = data.optJSONArray("videos")
            if (videos != null) {
                for (i in 0 until videos.length()) {
                    val videoItem = videos.get(i) as JSONObject
                    val videoInfo = parseVideoInfo(videoItem)
                    list.add(videoInfo)
                }
            }
        }
        return list
    }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Builds both float views with the running service as their context, only on the first call
     * after a teardown. mShowDownload is restored from preferences, defaulting to true.
     */
    override fun onServiceCreate(service: Service) {
        Logger.log("TTDownloadManager", "onServiceCreate() called; ")
        val manager = FloatViewManager.FloatViewManagerHolder.INSTANCE
        Logger.log("FloatViewManager", "init() called; mIsInit = " + manager.mIsReady)
        if (manager.mIsReady) {
            Logger.log("FloatViewManager", "init() called; 已经初始化了，return")
        } else {
            manager.mDownloadView = DownloadFloatView(service)
            manager.mDeleteView = DeleteFloatView(service)
            // A drop on the delete area stored false here (FloatViewTouchListener).
            manager.mShowDownload = PrefsHolder.getInstance().getBoolean("show_download_float_view", true)
            manager.mIsReady = true
            // Without mHasPermission the views are created but not shown here.
            if (manager.mHasPermission) {
                manager.showDownloadIfAllowed()
            }
        }
    }

    /**
     * Dismisses the views only when they were set up, so a second destroy without a create in
     * between does nothing.
     */
    override fun onServiceDestroy(service: Service) {
        Logger.log("TTDownloadManager", "onServiceDestroy() called; ")
        val manager = FloatViewManager.FloatViewManagerHolder.INSTANCE
        Logger.log("FloatViewManager", "onDestroy() called; mIsInit = " + manager.mIsReady)
        if (manager.mIsReady) {
            // The flag is cleared before removal so the next onServiceCreate rebuilds the views
            // against the new service.
            manager.mIsReady = false
            Logger.log("FloatViewManager", "onDestroy() called; 执行移除悬浮窗")
            manager.mDownloadView.dismiss()
            manager.mDeleteView.dismiss()
        }
    }
}
