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
    public static final UserDetailV2Activity EMPTY = null;
    /** Read by callers as the screen's companion; holds nothing, as EMPTY. */
    public static final UserDetailV2Activity Companion = null;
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
     * Shared with the adapter, so selections made in the grid show up here. The set keeps click
     * order and holds each video once.
     */
    public LinkedHashSet<VideoInfo> selectedVideos = new LinkedHashSet<>();
    public static UserInfo userInfo;

    /**
     * presenter, videoList and userInfo are static handoff fields set by createIntent. onCreate
     * needs all three, and a non-empty list.
     */
    public static VideoListLoader presenter;
    public static ArrayList<VideoInfo> videoList = new ArrayList<>();

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK (268435456). It replaces the static list with the caller's
     * instance, which may be null. onCreate then closes the screen.
     */
    public static final Intent createIntent(Context context, VideoListLoader presenter1, ArrayList dataList, UserInfo userInfo1) {
        Intent intent = new Intent(context, UserDetailV2Activity.class);
        intent.setFlags(268435456);
        presenter = presenter1;
        videoList = dataList;
        userInfo = userInfo1;
        return intent;
    }

    public UserDetailV2Activity() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Only the size of the shared selection set is shown, so info and position are not read. For
     * example, 3 selected videos put 3 into the format string.
     */
    @Override
    public void onCheckedChange(VideoInfo info, int position) {
        Logger.log("UserDetailV2Activity", "onCheckedChange() called;");
        TextView it = batchCountView;
        if (it != null) {
            String format = String.format(ResourceStrings.getString(2131755069), Arrays.copyOf(new Object[]{selectedVideos.size()}, 1));
            it.setText(format);
        }
    }

    @Override
    public void onItemClick(VideoInfo videoFileUrl, int position) {
        // Items with no real URL are ignored. The URI reaches the preview screen through its
        // static field, not through the intent.
        String realUrl = videoFileUrl.url;
        if (realUrl != null && realUrl.length() > 0) {
            Uri videoUri = Uri.parse(videoFileUrl.url);
            Intent intent = new Intent((Context) this, VideoPreViewActivity.class);
            VideoPreViewActivity.videoUri = videoUri;
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427373);
        View findViewById = findViewById(2131231263);
        Toolbar toolbar2 = (Toolbar) findViewById;
        getDelegate().setSupportActionBar(toolbar2);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        androidx.appcompat.app.ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayShowTitleEnabled(false);
        }

        UserInfo info = userInfo;
        // A missing user, an empty or null list, or a missing presenter all end the same way: a
        // short toast and finish.
        if (info != null) {
            ArrayList<VideoInfo> list = videoList;
            if (list != null && !list.isEmpty()) {
                if (presenter != null) {
                    this.batchCountView = findViewById(2131231377);

                    RelativeLayout goGlobal = findViewById(2131231156);
                    avatarView = findViewById(2131230946);
                    selectAllButton = findViewById(2131231308);
                    footerLayout = findViewById(2131231169);

                    RequestBuilder<Drawable> reqBuilder = Glide.with(this).load(userInfo.getAvatarUrl()).placeholder(2131165370).error(2131165370).fallback(2131165370).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
                    reqBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);

                    recyclerView = findViewById(2131231033);
                    // The adapter gets the same list and selection set this screen reads, not
                    // copies of them.
                    UserVideoAdapter adapter = new UserVideoAdapter(this, presenter, userInfo.getUniqueId(), videoList, selectedVideos, false, 32);
                    videoAdapter = adapter;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                    if (recyclerView != null) {
                        // Three columns per row.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    }

                    if (batchCountView != null) {
                        batchCountView.setOnClickListener(new BatchDownloadV2ClickListener(this));
                    }

                    TextView selectAllBtn = selectAllButton;
                    if (selectAllBtn != null) {
                        // The label follows the button's current selected state.
                        selectAllBtn.setText(ResourceStrings.getString(selectAllBtn.isSelected() ? 2131755135 : 2131755389));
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
                    // The listener is set before the data refresh, so check and click callbacks
                    // from the first bind reach this activity.
                    UserVideoAdapter adapter1 = videoAdapter;
                    if (adapter1 != null) {
                        adapter1.itemListener = this;
                    }
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.make((Context) this, ResourceStrings.getString(2131755126), 0).show();
                    finish();
                }
            } else {
                ToastUtils.make((Context) this, ResourceStrings.getString(2131755126), 0).show();
                finish();
            }
        } else {
            ToastUtils.make((Context) this, ResourceStrings.getString(2131755126), 0).show();
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
