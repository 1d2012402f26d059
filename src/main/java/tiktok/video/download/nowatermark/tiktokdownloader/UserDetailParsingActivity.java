package tiktok.video.download.nowatermark.tiktokdownloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dream.era.tools.download.database.UserInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.HtmlLoadCallback;
import app.listeners.MultiActionClickListener;
import app.listeners.ProfilePageWebViewClient;
import logging.Logger;
import model.VideoItem;

/**
 * The V1 profile parse screen: loads the user's profile page in a WebView, takes its HTML
 * through the page bridge ({@link JsBridge}, called by ProfilePageWebViewClient once the page is
 * loaded), parses the video list and hands it to UserDetailActivity (TaskRunnable case 8, which
 * also passes the page's cookies on).
 */
public class UserDetailParsingActivity extends AppCompatActivity {
    /** Receives the profile page's HTML from the page bridge. */
    public interface SourceListener {
        void onSourceReceived(String source);
    }

    /** Result of {@link #parseVideos}. */
    public interface ParseListener {
        void onLoadFailed(int code, String msg);

        void onLoadSuccess(ArrayList<VideoItem> list);
    }

    /** The object the page script reaches as window.java_obj. */
    public static final class JsBridge {
        public final SourceListener listener;

        public JsBridge(SourceListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void getSource(String html) {
            listener.onSourceReceived(html);
        }
    }

    /** The user whose profile is parsed, handed over by createIntent. */
    public static UserInfo pendingUser;

    private static final String ITEM = "<div data-e2e=\"user-post-item\"";
    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]+)\"");
    private static final Pattern COVER = Pattern.compile("<img data-e2e=\"video-cover\" src=\"([^\"]+)\"");
    private static final Pattern BADGE = Pattern.compile("data-e2e=\"video-card-badge\"[^>]*>([^<]*)<");
    private static final Pattern VIEWS = Pattern.compile("data-e2e=\"video-views\"[^>]*>([^<]*)<");

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public boolean parseFinished;
    public boolean parseInProgress;
    public boolean cookieSet;
    public String profileUrl;
    public WebView webView;
    public RelativeLayout loadingLayout;
    public RelativeLayout contentLayout;

    public static Intent createIntent(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UserDetailParsingActivity.class);
        // A new task, as the V2 screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingUser = userInfo;
        return intent;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_parsing);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        UserInfo user = pendingUser;
        if (user == null || user.getUniqueId() == null) {
            finish();
            return;
        }
        profileUrl = "https://www.tiktok.com/@" + user.getUniqueId();
        loadingLayout = findViewById(R.id.rl_loading);
        contentLayout = findViewById(R.id.rl_layout_content);
        ImageView avatarView = findViewById(R.id.iv_avatar);
        Glide.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).fallback(R.drawable.ic_avatar_default).centerCrop()
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);
        TextView retryView = findViewById(R.id.tv_link);
        webView = findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        retryView.setOnClickListener(new MultiActionClickListener(this, 1));
        webView.addJavascriptInterface(new JsBridge(new HtmlLoadCallback(this)), "java_obj");
        webView.setWebViewClient(new ProfilePageWebViewClient());
        loadProfilePage();
    }

    /** (Re)loads the profile page; its HTML arrives through the bridge. */
    public void loadProfilePage() {
        Logger.log("UserDetailParsingActivity", "loadProfilePage() url: " + profileUrl);
        showLoading(false);
        uiHandler.removeCallbacksAndMessages(null);
        // As UserDetailParsingV2Activity: a page that yields no list (an unknown user's short page,
        // which HtmlLoadCallback ignores) ends after 30 s on the retry layout.
        uiHandler.postDelayed(() -> {
            if (!parseFinished) showLoading(true);
        }, 30000L);
        if (webView != null) {
            webView.loadUrl(profileUrl);
        }
    }

    /** true: loading done, the content / retry layout shows; false: the loading layout shows. */
    public void showLoading(boolean show) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the profile page's video grid: one item per user-post-item block with its link, cover,
     * pinned badge and view count. The result is handed over on the main thread.
     */
    public void parseVideos(String html, ParseListener listener) {
        ArrayList<VideoItem> list = new ArrayList<>();
        String[] blocks = html.split(ITEM);
        for (int i = 1; i < blocks.length; i++) {
            String block = blocks[i];
            Matcher link = LINK.matcher(block);
            if (!link.find()) {
                continue;
            }
            VideoItem video = new VideoItem();
            video.url = link.group(1);
            video.ttLink = video.url;
            Matcher cover = COVER.matcher(block);
            video.coverUrl = cover.find() ? cover.group(1) : null;
            Matcher badge = BADGE.matcher(block);
            video.pinnedText = badge.find() ? badge.group(1) : null;
            Matcher views = VIEWS.matcher(block);
            video.viewsText = views.find() ? views.group(1) : null;
            list.add(video);
        }
        Logger.log("UserDetailParsingActivity", "parseVideos() size: " + list.size());
        if (list.isEmpty()) {
            uiHandler.post(() -> listener.onLoadFailed(400, "data is empty"));
        } else {
            parseFinished = true;
            uiHandler.post(() -> listener.onLoadSuccess(list));
        }
    }

    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
