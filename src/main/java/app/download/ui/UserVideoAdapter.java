/*
 * Lists a user's videos as VideoInfo rows followed by one load-more footer, and receives loader
 * results as a VideoListLoader.LoadListener. getItemViewType marks the footer as type 1,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills whichever holder it
 * gets. The footer reads loadState.hasMore to show either a spinner or an end label. Successful
 * loads are posted to the main thread as a ListUpdater, while errors only show a toast.
 */
package app.download.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.LinkedHashSet;
import java.util.List;

import app.listeners.VideoListLoader;
import app.model.VideoInfo;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.runnable.ListUpdater;
import app.util.DeviceUtils;
import app.util.CommonUtils;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class UserVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoListLoader.LoadListener {
    public final Context context;
    public final boolean editMode;
    public final List<VideoInfo> dataList;
    public final LayoutInflater inflater;
    public OnItemActionListener itemListener;
    /**
     * Bound to the main looper so that loader results can be moved onto the UI thread.
     */
    public Handler mainHandler;
    public boolean loadMoreEnabled;
    /**
     * Membership decides whether each row's check icon is drawn selected; this class only reads
     * it.
     */
    public final LinkedHashSet<VideoInfo> selectedList;
    public VideoListLoader loadState;

    public interface OnItemActionListener {
        void onItemClick(VideoInfo videoInfo, int position);

        void onCheckedChange(VideoInfo videoInfo, int position);
    }

    /**
     * Both collections are null-checked, the inflater is created once, and the main-looper Handler
     * is created here so that onSuccess can post from any thread.
     */
    public UserVideoAdapter(Context context, VideoListLoader videoListLoader, String uniqueId, List list, LinkedHashSet<VideoInfo> selectedList, boolean editMode, int mask) {
        CommonUtils.checkParameterNotNull(list, "mDataList");
        CommonUtils.checkParameterNotNull(selectedList, "selectedList");
        // Bit 0x20 of the defaults mask means editMode takes its default value
        boolean edit = (mask & 32) != 0 ? false : editMode;
        this.context = context;
        this.loadState = videoListLoader;
        this.dataList = list;
        this.selectedList = selectedList;
        this.editMode = edit;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        CommonUtils.throwNpeMustNotBeNull(layoutInflater, "from(mContext)");
        this.inflater = layoutInflater;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkedIcon;
        public ImageView coverImage;
        public TextView pinnedText;
        public TextView viewsText;
        public final UserVideoAdapter owner;

        /**
         * Caches the four video row views by ID; owner is the enclosing adapter, and
         * onBindViewHolder reads it through the holder.
         */
        public VideoViewHolder(View view) {
            super(view);
            this.owner = UserVideoAdapter.this;
            View pinnedTextView = view.findViewById(R.id.tv_pinned);
            CommonUtils.throwNpeMustNotBeNull(pinnedTextView, "itemView.findViewById(R.id.tv_pinned)");
            this.pinnedText = (TextView) pinnedTextView;
            View viewsTextView = view.findViewById(R.id.tv_views);
            CommonUtils.throwNpeMustNotBeNull(viewsTextView, "itemView.findViewById(R.id.tv_views)");
            this.viewsText = (TextView) viewsTextView;
            View checkedIconView = view.findViewById(R.id.ic_checked);
            CommonUtils.throwNpeMustNotBeNull(checkedIconView, "itemView.findViewById(R.id.ic_checked)");
            this.checkedIcon = (ImageView) checkedIconView;
            View coverImageView = view.findViewById(R.id.iv_cover);
            CommonUtils.throwNpeMustNotBeNull(coverImageView, "itemView.findViewById(R.id.iv_cover)");
            this.coverImage = (ImageView) coverImageView;
        }
    }

    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public CircularProgressIndicator progressBar;
        public TextView theEndText;
        public final UserVideoAdapter owner;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.owner = UserVideoAdapter.this;
            View progressBarView = view.findViewById(R.id.progress);
            CommonUtils.throwNpeMustNotBeNull(progressBarView, "itemView.findViewById(R.id.progress)");
            this.progressBar = (CircularProgressIndicator) progressBarView;
            View theEndTextView = view.findViewById(R.id.tv_the_end);
            CommonUtils.throwNpeMustNotBeNull(theEndTextView, "itemView.findViewById(R.id.tv_the_end)");
            this.theEndText = (TextView) theEndTextView;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so an empty list still shows the footer; with 3 videos the
        // count is 4, and position 3 is the footer.
        return this.dataList.size() + 1;
    }

    // The extra last position holds the load-more footer (type 1)
    @Override
    public int getItemViewType(int position) {
        // Because the count is size + 1, every data index returns 0, and these are the only two
        // types onCreateViewHolder accepts.
        return position == this.dataList.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonUtils.checkParameterNotNull(holder, "holder");
        VideoInfo videoInfo = null;
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The bounds check leaves videoInfo null for a position past the data, and a null item
            // leaves the row untouched.
            if (!videoViewHolder.owner.dataList.isEmpty() && videoViewHolder.owner.dataList.size() > position) {
                videoInfo = videoViewHolder.owner.dataList.get(position);
            }
            if (videoInfo != null) {
                // Only pinned == 1 shows the label.
                if (videoInfo.isTop == 1) {
                    videoViewHolder.pinnedText.setVisibility(View.VISIBLE);
                    videoViewHolder.pinnedText.setText(ResourceStrings.getString(2131755326));
                } else {
                    videoViewHolder.pinnedText.setVisibility(View.GONE);
                }
                String cover = videoInfo.cover;
                // A null or empty cover URL shows the default cover, also in a recycled row.
                if (!(cover == null || cover.length() == 0)) {
                    // Same Glide settings as the history cover: one drawable for placeholder,
                    // error and null fallback, centre crop, no animation, full disk caching.
                    Glide.with(videoViewHolder.owner.context).load(videoInfo.cover).placeholder(2131165458).error(2131165458).fallback(2131165458).centerCrop().dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(videoViewHolder.coverImage);
                } else {
                    // Loading the default drawable through Glide replaces any pending request on
                    // this recycled view, so a late cover from an earlier row cannot appear here.
                    Glide.with(videoViewHolder.owner.context).load(2131165458).into(videoViewHolder.coverImage);
                }
                if (videoViewHolder.owner.editMode) {
                    videoViewHolder.checkedIcon.setVisibility(View.GONE);
                } else {
                    videoViewHolder.checkedIcon.setVisibility(View.VISIBLE);
                }
                // Restored from selectedList on every bind because the icon view may have shown
                // another video before.
                videoViewHolder.checkedIcon.setSelected(videoViewHolder.owner.selectedList.contains(videoInfo));
                TextView viewsText = videoViewHolder.viewsText;
                long count = videoInfo.playCount;
                // Abbreviate the view count with B / M / K suffixes
                viewsText.setText(count >= 1000000000 ? new StringBuilder(DeviceUtils.formatFloat(((float) count) / 1.0E9f, 1, true)).append(" B").toString() : count >= 1000000 ? new StringBuilder(DeviceUtils.formatFloat(((float) count) / 1000000.0f, 1, true)).append(" M").toString() : count < 1000 ? String.valueOf(count) : new StringBuilder(DeviceUtils.formatFloat(((float) count) / 1000.0f, 1, true)).append(" K").toString());
                // The icon and the whole row get separate listeners that hold the same video and
                // position.
                videoViewHolder.checkedIcon.setOnClickListener(new ItemClickListener(videoViewHolder.owner, videoInfo, position, 3));
                View view = videoViewHolder.itemView;
                UserVideoAdapter userVideoAdapter = videoViewHolder.owner;
                view.setOnClickListener(new ItemActionClickListener(userVideoAdapter, videoInfo, position, 2));
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // The footer changes only when it is rebound, so a new hasMore value appears only
            // after the next bind.
            if (loadMoreViewHolder.owner.loadState.hasMore) {
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreViewHolder.theEndText.setVisibility(View.GONE);
                return;
            }
            loadMoreViewHolder.progressBar.setVisibility(View.GONE);
            loadMoreViewHolder.theEndText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommonUtils.checkParameterNotNull(viewGroup, "parent");
        if (viewType == 0) {
            View itemView = this.inflater.inflate(R.layout.item_user_video, null);
            CommonUtils.throwNpeMustNotBeNull(itemView, "mInflater.inflate(R.layout.item_user_video, null)");
            return new VideoViewHolder(itemView);
        } else if (viewType != 1) {
            throw new IllegalArgumentException("Invalid view type");
        } else {
            View footerView = this.inflater.inflate(R.layout.item_load_more, null);
            CommonUtils.throwNpeMustNotBeNull(footerView, "mInflater.inflate(R.layout.item_load_more, null)");
            return new LoadMoreViewHolder(footerView);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message are not used; every failure shows the same toast and leaves
        // the list unchanged.
        ToastUtils.showToast(2131755218, this.context, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(List<? extends VideoInfo> list) {
        // The result is handed to a ListUpdater posted on the main looper, so the data and the
        // adapter change on the UI thread whichever thread the loader used.
        this.mainHandler.post(new ListUpdater(this, list, 6));
    }
}
