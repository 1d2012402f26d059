/*
 * Takes a pasted link and either resolves it to a video or passes it to ParsingV2LocalCoroutine,
 * showing a progress bar while it works. createIntent stores the link and the mode in static
 * companion fields rather than in Intent extras, so those fields must be set before the activity
 * starts. onCreate closes the screen at once when no link is stored. In download mode,
 * tryDownloadTTLink fetches the video info in the background. On success it builds a TaskInfo and
 * opens DownloadV2Activity on the main thread; on failure it posts an IndexedRunnable to the main
 * handler.
 */
package tiktok.video.download.nowatermark.tiktokdownloader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dream.era.tools.download.database.TaskInfo
import com.google.android.material.progressindicator.LinearProgressIndicator
import download.TTDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import runnables.IndexedRunnable
import analytics.EventTracker
import app.listeners.BaseMenuActivity
import app.listeners.ParseV2ClickListener
import app.listeners.ParsingV2LocalCoroutine
import app.util.DeviceUtils
import kotlin.random.Random

class ParsingV2Activity : BaseMenuActivity() {
    /**
     * These are process-wide statics, so each createIntent call overwrites the values that any
     * earlier call stored.
     */
    companion object {
        @JvmStatic
        var pasteUrl: String? = null
        @JvmStatic
        var tryDownload: Boolean = false

        @JvmStatic
        fun createIntent(context: Context, pasteUrl: String, tryDownload: Boolean): Intent {
            val intent = Intent(context, ParsingV2Activity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a caller start the intent from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ParsingV2Activity.pasteUrl = pasteUrl
            ParsingV2Activity.tryDownload = tryDownload
            return intent
        }
    }

    /**
     * Bound to the main looper so the background fetch can post its failure work onto the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())

    var contentLayout: RelativeLayout? = null
    var linkView: TextView? = null
    @JvmField
    var statusView: TextView? = null
    var progressIndicator: LinearProgressIndicator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parsing)
        val toolbar = findViewById<Toolbar>(R.id.tb_toolbar)
        delegate.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The finish happens before any views are looked up, so the view fields stay null;
        // showLoading's safe calls tolerate that.
        if (pasteUrl == null) {
            finish()
            return
        }

        contentLayout = findViewById(R.id.content_layout)
        linkView = findViewById(R.id.tv_link)
        statusView = findViewById(R.id.tv_title)
        progressIndicator = findViewById(R.id.progress_indicator)
        linkView?.setOnClickListener(ParseV2ClickListener(this))
        showLoading(true)
        // tryDownload picks the path: a direct fetch through TTDownloadManager, or
        // ParsingV2LocalCoroutine working on this activity.
        if (tryDownload) {
            tryDownloadTTLink()
        } else {
            GlobalScope.launch { ParsingV2LocalCoroutine(this@ParsingV2Activity).execute() }
        }
    }

    fun tryDownloadTTLink() {
        showLoading(true)
        // No dispatcher is given, so GlobalScope runs this block on Dispatchers.Default, off the
        // main thread.
        GlobalScope.launch {
            val videoInfo = TTDownloadManager.fetchVideoInfo(pasteUrl!!)
            // A null videoInfo and a null or empty url both take the error path; for example, info
            // whose url is "" is still treated as a failure.
            if (videoInfo?.url.isNullOrEmpty()) {
                Logger.d("ParsingV2Activity", "handleError() 异常了")
                handler.post(IndexedRunnable(this@ParsingV2Activity, null, 4))
                return@launch
            }
            withContext(Dispatchers.Main) {
                EventTracker.track(pasteUrl!!, "activity", "tikwm")
                // The id is the current milliseconds plus a random 100 to 999, since the upper
                // bound is exclusive; for example, 5000 plus 437 gives 5437. The file name is a
                // timestamped name followed by "-" and another random 100 to 999. The rest of the
                // fields come from the download directory, the original link and videoInfo.
                DownloadV2Activity.createIntent(
                    this@ParsingV2Activity, TaskInfo(
                        System.currentTimeMillis() + Random.nextInt(100, 1000),
                        app.media.MediaUtils.timestampedName("") + "-" + Random.nextInt(100, 1000),
                        DeviceUtils.getVideoDownloadDir().absolutePath, pasteUrl!!,
                        videoInfo!!.url, "video", null, 0L, 0L, 0,
                        videoInfo.cover, videoInfo.title, videoInfo.avatarUrl, videoInfo.nickname,
                        videoInfo.authorId, videoInfo.uniqueId, videoInfo.authorProfileUrl, videoInfo.musicTitle,
                        videoInfo.musicAuthor, videoInfo.musicUrl, videoInfo.musicCoverUrl
                    ), null, null
                ).apply {
                    // Finishing right after the start removes this parsing screen from the back
                    // stack.
                    startActivity(this)
                    finish()
                }
            }
        }
    }

    /**
     * true hides the content and shows the progress bar; false does the reverse.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            contentLayout?.visibility = View.GONE
            progressIndicator?.visibility = View.VISIBLE
        } else {
            contentLayout?.visibility = View.VISIBLE
            progressIndicator?.visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // Zero animation resources suppress the exit transition when the screen closes.
        overridePendingTransition(0, 0)
    }
}
