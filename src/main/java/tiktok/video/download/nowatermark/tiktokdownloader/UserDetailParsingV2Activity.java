/*
 * Loads a user's video list before the grid screen opens. onCreate takes the user from the static
 * currentUserInfo set by createIntent, shows the avatar, wires the click handlers and calls
 * startLoading. startLoading is guarded by the loading flag: it asks the VideoListLoader for the
 * list with this activity as listener, switches to the loading layout and arms a 30 s timeout on
 * mainHandler. onSuccess and onError only log and post a ResultTask or LoadErrorRunnable to
 * mainHandler, and the loading flag stays set until showLoading(true) clears it.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import runnables.ParseScreenRunnable;

import actions.ClickAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dream.era.tools.download.database.UserInfo;

import app.model.VideoInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import logging.Logger;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.listeners.ClickDispatcher;
import app.listeners.BaseMenuActivity;
import app.listeners.VideoListLoader;

import tasks.ResultTask;

import com.bumptech.glide.request.RequestOptions;

public final class UserDetailParsingV2Activity extends BaseMenuActivity implements VideoListLoader.LoadListener {
    public RelativeLayout loadingLayout;
    public RelativeLayout contentLayout;
    public ImageView avatarView;
    /**
     * Static, so createIntent can set it before the activity exists and onCreate can read it.
     * Nothing in this class clears it, and each later createIntent call overwrites it.
     */
    public static UserInfo currentUserInfo;
    /**
     * Bound to the main looper, so every runnable posted here (result, error, timeout) runs on the
     * UI thread. startLoading and onDestroy drop all of its pending work with
     * removeCallbacksAndMessages(null).
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoListLoader videoLoader;
    /**
     * True from startLoading until showLoading(true) runs. It is volatile, so a write on one
     * thread is seen by reads on any other.
     */
    public volatile boolean loading;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this
     * screen. The user is handed over through the static field, not the intent.
     */
    public static final Intent createIntent(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UserDetailParsingV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentUserInfo = userInfo;
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427372);
        View toolbarView = findViewById(2131231263);
        Toolbar toolbar = (Toolbar) toolbarView;
        getDelegate().setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Without a user or a unique id there is nothing to load, so the screen closes at once.
        // The id is the key the loader is built with below.
        if (currentUserInfo != null && currentUserInfo.getUniqueId() != null) {
            this.loadingLayout = findViewById(2131231167);
            this.contentLayout = findViewById(2131231166);
            this.avatarView = findViewById(2131230946);
            // One drawable serves as the placeholder while loading, the error image on failure and
            // the fallback when the avatar URL is null. The image is then cropped to a circle.
            RequestBuilder<Drawable> avatarRequest = Glide.with(this).load(currentUserInfo.getAvatarUrl()).placeholder(2131165370).error(2131165370).fallback(2131165370).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
            avatarRequest.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.avatarView);

            TextView retryView = findViewById(2131231375);
            retryView.setOnClickListener(new ClickAction(this, 3));

            RelativeLayout footer = findViewById(2131231169);
            footer.setOnClickListener(new ClickDispatcher(this, 2));
            // The loader is created once per onCreate, and every later startLoading call, retries
            // included, reuses this instance.
            videoLoader = new VideoListLoader(currentUserInfo.getUniqueId(), 0, 2);
            startLoading();
        } else {
            finish();
        }
    }

    /**
     * Passing true hides loadingLayout, shows contentLayout and clears the loading flag so the
     * next startLoading call can run. Passing false shows loadingLayout, hides contentLayout and
     * leaves the flag unchanged. A null layout is skipped, so a call before onCreate has looked
     * them up touches nothing.
     */
    public final void showLoading(boolean show) {
        if (show) {
            RelativeLayout loadingLayout = this.loadingLayout;
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }

            RelativeLayout contentLayout = this.contentLayout;
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }

            this.loading = false;
        } else {
            RelativeLayout loadingLayout = this.loadingLayout;
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            RelativeLayout contentLayout = this.contentLayout;
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
        }

    }

    public final void startLoading() {
        // Starts loading user video list
        if (this.loading) {
            // A call while a load is running does nothing, so a double tap starts neither two
            // loads nor two timeouts.
            return;
        }
        this.loading = true;
        // A retry drops the timeout of the load before it, so only this load's timeout can end it.
        this.mainHandler.removeCallbacksAndMessages(null);
        // The handler is cleared before load() for a reason. If the loader called back at once, a
        // clear placed after this line would also drop the result it had just posted.
        this.videoLoader.load(this);
        // The view switches to the loading layout after the load has started, and the flag stays
        // true until showLoading(true).
        this.showLoading(false);
        // Schedule the timeout task (30s)
        Handler handler = this.mainHandler;
        Runnable timeoutRunnable = new ParseScreenRunnable(this, 11);
        // 30000 ms is 30 s. The runnable is dropped by the next startLoading or by onDestroy,
        // whichever comes first.
        handler.postDelayed(timeoutRunnable, 30000L);
    }

    @Override
    public void onError(int code, String msg) {
        Logger.log("DownloadV2Activity", "loadSuccess() 加载用户中心的视频列表失败了； code: " + code + ", msg: " + msg);
        // Only logs and posts here, so the error runnable does its work on the main thread
        // whatever thread the loader calls from.
        mainHandler.post(new runnables.LoadErrorRunnable(this, 10));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing (0, 0) turns off the exit animation. This also holds for the early finish in
        // onCreate when there is no user.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onSuccess(List<? extends VideoInfo> list) {
        Logger.log("DownloadV2Activity", "loadSuccess() 加载用户中心的视频列表成功； " + "size:" + list.size());
        // The list is handed on as received. The list.size() call in the log needs a non-null
        // list, or this callback throws.
        mainHandler.post(new ResultTask(this, list, 5));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The 30 s timeout must not fire once the screen has moved on.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
