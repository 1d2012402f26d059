/*
 * Shows a link while it is parsed. The link and mode come from the static fields pendingUrl and
 * autoParse, not from intent extras, so Launcher.createIntent or another caller must set them
 * before starting this screen; a null pendingUrl makes it finish at once. After showing the
 * progress bar it starts parsing, either as a task on the shared thread pool or as a coroutine,
 * then loads the link into a script-enabled WebView. handleError posts a TaskRunnable to the main
 * thread. Launcher also builds TaskInfo download records whose ids increase across the process.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import runnables.ParseScreenRunnable;

import kotlinx.coroutines.BuildersKt;

import com.dream.era.tools.download.database.TaskInfo;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.appcompat.app.ActionBar;
import app.compat.TaskRunnable;

import app.ads.AdSdkHelper;

import java.io.File;

import logging.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.random.Random;

import app.util.DeviceUtils;

import app.concurrent.ThreadPool;

import kotlinx.coroutines.GlobalScope;

import app.listeners.BaseMenuActivity;
import app.listeners.ParsingChromeClient;
import app.listeners.ParseClickListener;
import app.listeners.ParsingLocalCoroutine;
import app.listeners.ParsingWebViewClient;

import app.util.CommonUtils;

import app.model.VideoInfo;

import app.media.MediaUtils;

public final class ParsingActivity extends BaseMenuActivity {
    /**
     * Bound to the main looper, so handleError's posts run on the UI thread whatever thread calls
     * it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public TextView linkView;
    public TextView statusView;
    public WebView webView;
    public RelativeLayout contentLayout;
    public LinearProgressIndicator progressBar;
    /**
     * These fields are process-wide and never reset here, so a later start that skips setting them
     * sees the previous link and mode.
     */
    public static String pendingUrl;
    public static boolean autoParse;
    /**
     * A single shared Launcher, so its lastTaskId counter is shared by every caller of
     * createTaskInfo in the process.
     */
    public static final ParsingActivity.Launcher navigator = new ParsingActivity.Launcher(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(2131427364);
        View toolbarView = this.findViewById(2131231263);
        CommonUtils.throwNpeMustNotBeNull(toolbarView, "findViewById(R.id.tb_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        this.getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Without a link there is nothing to parse. finish() ends the screen with no transition,
        // and the rest of onCreate is skipped.
        if (pendingUrl == null) {
            this.finish();
        } else {
            this.contentLayout = this.findViewById(2131231174);
            this.linkView = this.findViewById(2131231375);
            this.statusView = this.findViewById(2131231376);
            this.progressBar = this.findViewById(2131231129);

            TextView link = this.linkView;
            if (link != null) {
                link.setOnClickListener(new ParseClickListener(this));
            }

            // Hides the content and shows progress before the parse is started.
            this.setLoading(true);
            // When autoParse is true, a ParseScreenRunnable is submitted to ThreadPool.executor.
            // When it is false, ParsingLocalCoroutine is launched in GlobalScope, which is not
            // tied to this activity's lifecycle. Both start before the WebView below is set up.
            if (autoParse) {
                this.setLoading(true);
                ParseScreenRunnable parseTask = new ParseScreenRunnable(this, 10);
                ThreadPool.executor.submit(parseTask);

            } else {
                BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ParsingLocalCoroutine(this, null));
            }

            this.webView = this.findViewById(2131231406);
            WebView view = this.webView;
            CommonUtils.throwIfNull(view);
            WebSettings settings = view.getSettings();
            CommonUtils.throwNpeMustNotBeNull(settings, "webView!!.settings");
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSaveFormData(true);
            settings.setSavePassword(true);


            // Low, medium and high densities pick close, medium and far default zoom; other
            // densities keep the WebView default.
            switch (DeviceUtils.getDensityDpi()) {
                case DisplayMetrics.DENSITY_LOW:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }

            settings.setSupportZoom(true);
            settings.setSupportMultipleWindows(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDisplayZoomControls(false);
            view = this.webView;
            CommonUtils.throwIfNull(view);
            view.setLongClickable(true);
            view = this.webView;
            CommonUtils.throwIfNull(view);
            view.setScrollbarFadingEnabled(true);
            view = this.webView;
            CommonUtils.throwIfNull(view);
            view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            view = this.webView;
            CommonUtils.throwIfNull(view);
            view.setDrawingCacheEnabled(true);
            view = this.webView;
            CommonUtils.throwIfNull(view);
            view.setWebChromeClient(new ParsingChromeClient());
            // The bridge type comes from UserDetailParsingActivity and wraps an AdSdkHelper; page
            // script reaches it as java_obj. It is added before loadUrl so the loaded page can
            // already see it.
            UserDetailParsingActivity.JsBridge jsBridge = new UserDetailParsingActivity.JsBridge(new AdSdkHelper());

            view = this.webView;
            if (view != null) {
                view.addJavascriptInterface(jsBridge, "java_obj");
            }

            ParsingWebViewClient webViewClient = new ParsingWebViewClient();
            view = this.webView;
            CommonUtils.throwIfNull(view);
            view.setWebViewClient(webViewClient);
            WebView pageView = this.webView;
            if (pageView != null) {
                String url = pendingUrl;
                CommonUtils.throwIfNull(url);
                pageView.loadUrl(url);
            }

        }
    }

    /**
     * Keeps the content and the progress bar from being visible together: true hides the content
     * layout and shows the bar, and false does the reverse. A view that is still null is skipped.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            RelativeLayout layout = this.contentLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            LinearProgressIndicator indicator = this.progressBar;
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
        } else {
            RelativeLayout layout = this.contentLayout;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            LinearProgressIndicator indicator = this.progressBar;
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void finish() {

        super.finish();
        // Zero for both animations removes the exit transition, including when onCreate finishes
        // for a missing link.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Ignores code, message, error and mask. It logs, then hands a TaskRunnable to the main thread
     * through uiHandler, so it may be called from any thread.
     */
    public static void handleError(ParsingActivity activity, int code, String message, Throwable error, int mask) {
        Logger.debug("ParsingActivity", "handleError() \u5f02\u5e38\u4e86");
        activity.uiHandler.post(new TaskRunnable(activity, null, 7));
    }

    /** navigator.createTaskInfo, for the callers that call it on the class (batch downloads). */
    public static TaskInfo createTaskInfo(String ttLink, VideoInfo videoInfo) {
        return navigator.createTaskInfo(ttLink, videoInfo);
    }

    public static final class Launcher {

        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * Stores the link and mode in ParsingActivity's static fields and returns an intent with
         * no extras, so the intent must be started before another createIntent call overwrites
         * them. NEW_TASK allows starting it from a non-activity Context.
         */
        public final Intent createIntent(Context context, String pasteUrl, boolean autoParse) {
            CommonUtils.checkParameterNotNull(context, "context");
            CommonUtils.checkParameterNotNull(pasteUrl, "pasteUrl");
            Intent intent = new Intent(context, ParsingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ParsingActivity.pendingUrl = pasteUrl;
            ParsingActivity.autoParse = autoParse;
            return intent;
        }

        /** Ids of tasks made in one batch must differ: a task saved under a taken id replaces it. */
        private long lastTaskId;

        /**
         * Builds a download record for one video, saved under the video download directory, with
         * fields copied from videoInfo in the order TaskInfo's constructor takes them.
         */
        public final TaskInfo createTaskInfo(String ttLink, VideoInfo videoInfo) {
            CommonUtils.checkParameterNotNull(ttLink, "ttLink");
            CommonUtils.checkParameterNotNull(videoInfo, "videoInfo");
            File root = DeviceUtils.getVideoDownloadDir();
            String baseName = MediaUtils.timestampedName("");
            Random.Default random = Random.Default;
            // The id is the larger of lastTaskId + 1 and the current time plus a random 100 to 999
            // ms, so ids rise strictly within the process. Example: at time 1,000,000 with a
            // random 500 the id is 1,000,500. A second call in the same millisecond that draws 200
            // gets max(1,000,501, 1,000,200), which is 1,000,501.
            long id = lastTaskId = Math.max(lastTaskId + 1, System.currentTimeMillis() + random.nextInt(100, 1000));
            // The id as suffix: tasks of one batch, made in the same second, never share a file.
            String name = baseName + "-" + id;
            String absolutePath = root.getAbsolutePath();
            CommonUtils.throwNpeMustNotBeNull(absolutePath, "root.absolutePath");
            String url = videoInfo.url;
            String coverUrl = videoInfo.cover;
            String title = videoInfo.title;
            String musicAuthor = videoInfo.musicAuthor;
            String authorName = videoInfo.nickname;
            String authorAvatar = videoInfo.avatarUrl;
            String authorId = videoInfo.authorId;
            String musicUrl = videoInfo.musicUrl;
            String musicTitle = videoInfo.musicTitle;
            String uniqueId = videoInfo.uniqueId;
            String musicCoverUrl = videoInfo.musicCoverUrl;
            String profileUrl = videoInfo.authorProfileUrl;
            // The last two arguments each read the clock separately, so they can differ by a
            // millisecond.
            return new TaskInfo(id, name, absolutePath, ttLink, url, "video", null, 0L, 0L, 0, coverUrl, title,
                    authorAvatar, authorName, authorId, uniqueId, profileUrl, musicTitle, musicAuthor, musicUrl, musicCoverUrl,
                    System.currentTimeMillis(), System.currentTimeMillis());
        }
    }
}
