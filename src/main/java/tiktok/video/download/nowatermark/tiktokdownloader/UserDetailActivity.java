/*
 * Shows one user's parsed videos in a three-column grid, lets the user tick videos for a batch
 * download, and opens a preview when a video is tapped. The video list and the user come in
 * through static fields that createIntent sets, not through intent extras, and onCreate reads them
 * back. If either is missing, onCreate closes the screen at once. The adapter and this activity
 * share one selection set, and the adapter calls onItemSelect so the batch button's count stays
 * current.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dream.era.tools.download.database.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.download.ui.VideoListAdapter;
import app.listeners.BaseMenuActivity;
import app.listeners.BatchDownloadV1ClickListener;
import app.listeners.BottomScrollListener;
import app.listeners.MultiActionClickListener;
import app.util.DeviceUtils;
import app.widget.LoadingDialog;
import logging.Logger;
import model.VideoItem;
import notice.NoticeView;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewTTLinkActivity;

/**
 * The V1 user grid: the videos parsed from the profile page, select all with a count,
 * batch download (BatchDownloadV1ClickListener → BatchDownloadCoroutine → History).
 */
public final class UserDetailActivity extends BaseMenuActivity implements VideoListAdapter.OnVideoClickListener {
    /** The parsed videos and their user, handed over by createIntent. */
    public static ArrayList<VideoItem> pendingVideos = new ArrayList<>();
    public static UserInfo pendingUser;

    /**
     * The same instance goes to the adapter, so the adapter's toggles change the set counted here.
     * A LinkedHashSet keeps items in tap order and holds each video only once.
     */
    public final LinkedHashSet<VideoItem> selectedVideos = new LinkedHashSet<>();
    public TextView selectToggle;
    public TextView countView;
    public VideoListAdapter videoAdapter;
    public LoadingDialog loadingDialog;
    public NoticeView noticeView;
    public RelativeLayout downloadBar;

    /**
     * The last caller's list and user replace any earlier ones, so build this intent right before
     * starting it. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
     */
    public static Intent createIntent(Context context, ArrayList<VideoItem> list, UserInfo userInfo) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingVideos = list;
        pendingUser = userInfo;
        return intent;
    }

    /** Opens the user's profile (by user id) in the video site's app. */
    public static void start(Context context, String id) {
        DeviceUtils.openUrl(context, "snssdk1180://user/profile/" + id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // A null user, a null list or an empty list shows a toast and finishes. The return stops
        // the view setup below, which needs this data.
        if (pendingUser == null || pendingVideos == null || pendingVideos.isEmpty()) {
            // R.string.data_is_empty
            ToastUtils.makeText(this, ResourceStrings.getString(2131755126), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageView avatarView = findViewById(R.id.iv_avatar);
        Glide.with(this).load(pendingUser.getAvatarUrl()).placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).fallback(R.drawable.ic_avatar_default).centerCrop()
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);
        countView = findViewById(R.id.tv_selected_count);
        selectToggle = findViewById(R.id.tv_all_select);
        downloadBar = findViewById(R.id.rl_page_footer);
        noticeView = findViewById(R.id.tv_notice);
        // Called with null and -1 only to fill in the initial label, which reads 0 selected. It
        // must come after countView is found, because onItemSelect skips a null countView.
        onItemSelect(null, -1);
        countView.setOnClickListener(new BatchDownloadV1ClickListener(this));
        selectToggle.setOnClickListener(new MultiActionClickListener(this, 0));
        // The final false is passed as the adapter expects; its meaning is not defined here.
        videoAdapter = new VideoListAdapter(this, pendingVideos, selectedVideos, false);
        videoAdapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.lv_user_videos);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(new BottomScrollListener(this));
    }

    /** The checkbox of a video was toggled: the batch button shows the selection's size. */
    @Override
    public void onItemSelect(VideoItem item, int position) {
        // Guards against the view not being bound yet. The single-element array fills the format's
        // one argument, so three ticked videos put 3 into the label.
        if (countView != null) {
            // R.string.batch_download_count
            countView.setText(String.format(ResourceStrings.getString(2131755069),
                    Arrays.copyOf(new Object[]{selectedVideos.size()}, 1)));
        }
    }

    /** A video was tapped: preview it from its link. */
    @Override
    public void onItemClick(VideoItem item, int position) {
        Logger.log("UserDetailActivity", "onItemClick() url: " + item.url);
        Intent intent = new Intent(this, VideoPreViewTTLinkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The preview reads its URL from this static field, so it must be set before
        // startActivity.
        VideoPreViewTTLinkActivity.videoUrl = item.url;
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 after super.finish() closes the screen with no transition animation.
        overridePendingTransition(0, 0);
    }
}
