/*
 * Shows an already loaded list of a user's videos in a three-column grid and lets the user pick
 * videos for a batch download. createIntent hands over the loader, the list and the user through
 * static fields. onCreate checks them, loads the avatar and builds a UserVideoAdapter that is
 * given videoList and the selectedVideos set. The adapter reports back through onCheckedChange,
 * which refreshes the count label, and onItemClick, which opens a preview. Taps on the count
 * label, the select-all button and the footer go to listener objects that receive this activity.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.UserVideoAdapter;

import app.listeners.BaseMenuActivity;
import app.listeners.BatchDownloadV2ClickListener;
import app.listeners.GridScrollListener;
import app.listeners.MultiActionClickListener;
import app.listeners.VideoListLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dream.era.tools.download.database.UserInfo;

import app.model.VideoInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import actions.ClickAction;
import actions.SelectionHelper;

import logging.Logger;
import app.widget.LoadingDialog;
import notice.NoticeView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.common.ResourceStrings;
import app.common.ToastUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewActivity;

import com.bumptech.glide.request.RequestOptions;

public final class UserDetailV2Activity extends BaseMenuActivity implements UserVideoAdapter.OnItemActionListener {
    /** The batch's loading dialog (BatchDownloadV2ClickListener sets it, the batch dismisses it). */
    public LoadingDialog loadingDialog;
    public NoticeView noticeView;
    public RecyclerView recyclerView;
    public UserVideoAdapter videoAdapter;
    public TextView batchCountView;
    public ImageView avatarView;
    public RelativeLayout footerLayout;
    public TextView selectAllButton;
    public SelectionHelper selectionHelper;
    /**
     * Handed to the adapter in onCreate, and onCheckedChange reads its size. As a LinkedHashSet it
     * keeps videos in the order they were added and holds each one only once.
     */
    public LinkedHashSet<VideoInfo> selectedVideos = new LinkedHashSet<>();
    public static UserInfo userInfo;

    /**
     * videoLoader, videoList and userInfo are static handoff fields set by createIntent. onCreate
     * needs all three, and a non-empty list.
     */
    public static VideoListLoader videoLoader;
    public static ArrayList<VideoInfo> videoList = new ArrayList<>();

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK. It replaces the static list with the caller's
     * instance, which may be null. onCreate then closes the screen.
     */
    public static final Intent createIntent(Context context, VideoListLoader loader, ArrayList videos, UserInfo user) {
        Intent intent = new Intent(context, UserDetailV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        videoLoader = loader;
        videoList = videos;
        userInfo = user;
        return intent;
    }

    public UserDetailV2Activity() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCheckedChange(VideoInfo info, int position) {
        Logger.log("UserDetailV2Activity", "onCheckedChange() called;");
        // Only the label changes here. This method never adds to or removes from selectedVideos.
        TextView countView = batchCountView;
        if (countView != null) {
            // The current set size fills the format resource; for example, three picked videos
            // give an argument of 3. Arrays.copyOf only builds the one-element varargs array.
            String format = String.format(ResourceStrings.getString(2131755069), Arrays.copyOf(new Object[]{selectedVideos.size()}, 1));
            countView.setText(format);
        }
    }

    @Override
    public void onItemClick(VideoInfo videoInfo, int position) {
        String realUrl = videoInfo.url;
        // A null or empty url makes the click do nothing. Otherwise the url is parsed into a Uri
        // and set on the preview's static videoUri field before startActivity, so the value is in
        // place when the preview starts.
        if (realUrl != null && realUrl.length() > 0) {
            Uri videoUri = Uri.parse(videoInfo.url);
            // No NEW_TASK flag is needed here because an Activity context starts the preview.
            Intent intent = new Intent(this, VideoPreViewActivity.class);
            VideoPreViewActivity.videoUri = videoUri;
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427373);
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

        UserInfo info = userInfo;
        // A missing user, an empty or null list, or a missing loader all end the same way: a
        // short toast and finish.
        if (info != null) {
            ArrayList<VideoInfo> list = videoList;
            if (list != null && !list.isEmpty()) {
                if (videoLoader != null) {
                    this.batchCountView = findViewById(2131231377);

                    avatarView = findViewById(2131230946);
                    selectAllButton = findViewById(2131231308);
                    footerLayout = findViewById(2131231169);

                    // Reads the static userInfo again rather than the checked local info. The
                    // request matches the avatar request in the loading screen: one drawable for
                    // placeholder, error and fallback, then a circle crop.
                    RequestBuilder<Drawable> avatarRequest = Glide.with(this).load(userInfo.getAvatarUrl()).placeholder(2131165370).error(2131165370).fallback(2131165370).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
                    avatarRequest.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);

                    recyclerView = findViewById(2131231033);
                    UserVideoAdapter adapter = new UserVideoAdapter(this, videoLoader, userInfo.getUniqueId(), videoList, selectedVideos, false, 32);
                    videoAdapter = adapter;
                    // findViewById returns null when the layout lacks the id, so each use of
                    // recyclerView below is guarded.
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                    if (recyclerView != null) {
                        // Three columns per row.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    }

                    if (batchCountView != null) {
                        // Tapping the count label hands the batch to BatchDownloadV2ClickListener,
                        // which holds this activity.
                        batchCountView.setOnClickListener(new BatchDownloadV2ClickListener(this));
                    }

                    if (selectAllButton != null) {
                        // The label follows the button's selected state: one string when it is
                        // selected, the other when it is not. This way the text matches whatever
                        // state the layout gave the button.
                        selectAllButton.setText(ResourceStrings.getString(selectAllButton.isSelected() ? 2131755135 : 2131755389));
                    }
                    if (selectAllButton != null) {
                        selectAllButton.setOnClickListener(new MultiActionClickListener(this, 2));
                    }

                    if (footerLayout != null) {
                        footerLayout.setOnClickListener(new ClickAction(this, 4));
                    }

                    if (recyclerView != null) {
                        recyclerView.addOnScrollListener(new GridScrollListener(this));
                    }
                    if (adapter != null) {
                        // itemListener connects the adapter's checks and clicks to onCheckedChange
                        // and onItemClick, which this class implements.
                        adapter.itemListener = this;
                    }
                    if (adapter != null) {
                        // A full refresh once setup is done, because the list was filled before
                        // the adapter was built.
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.makeText(this, ResourceStrings.getString(2131755126), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                ToastUtils.makeText(this, ResourceStrings.getString(2131755126), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            ToastUtils.makeText(this, ResourceStrings.getString(2131755126), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the transition animation, including for the early finish calls in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
