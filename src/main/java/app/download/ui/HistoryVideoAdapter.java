/*
 * Shows the download history as RecyclerView rows of TaskInfo and connects each row's buttons to
 * the small listener classes in this package. onCreateViewHolder inflates one row layout, and
 * HistoryViewHolder caches its views. onBindViewHolder then makes one of three layouts visible,
 * based on editMode, the task status and whether the local file exists, and attaches new listeners
 * that capture the task and its bind-time position. The caller owns taskList and selectedTasks:
 * removeItem changes the list, SelectClickListener changes the set, and every bind reads the set
 * back into the checkbox. listener receives item events and may be null.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dream.era.tools.download.database.TaskInfo;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.media.MediaUtils;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.CommonUtils;
import app.files.FileChecks;
import logging.Logger;
import app.common.ResourceStrings;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class HistoryVideoAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, image loading, toasts, dialogs and starting activities from the click
     * listeners.
     */
    public final Context context;
    /**
     * Read on every bind, so a change appears only after rows are rebound.
     */
    public boolean editMode;
    /**
     * May stay null; SelectClickListener and TaskLongClickListener check it before each call.
     */
    public OnItemEventListener listener;
    public final LayoutInflater inflater;
    /**
     * The caller's list itself, assigned without copying; removeItem deletes from it directly.
     */
    public final ArrayList<TaskInfo> taskList;
    /**
     * Shared with the caller and the only record of which rows are checked, since row views are
     * recycled.
     */
    public final LinkedHashSet<TaskInfo> selectedTasks;

    public interface OnItemEventListener {
        void onItemClick(TaskInfo taskInfo, int position);

        void onItemSelect(TaskInfo taskInfo, int position);

        void onItemLongClick(TaskInfo taskInfo, int position);
    }

    /**
     * Both collections are null-checked first, and the inflater is created once here for every
     * later row.
     */
    public HistoryVideoAdapter(Context context, ArrayList<TaskInfo> taskList, LinkedHashSet<TaskInfo> selectedTasks, boolean editMode) {
        CommonUtils.checkParameterNotNull(taskList, "mDataList");
        CommonUtils.checkParameterNotNull(selectedTasks, "selectedList");
        this.context = context;
        this.taskList = taskList;
        this.selectedTasks = selectedTasks;
        this.editMode = editMode;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        CommonUtils.throwNpeMustNotBeNull(layoutInflater, "from(mContext)");
        this.inflater = layoutInflater;
    }

    // Opens the author's profile in the TikTok app when it is installed
    public static final void openTiktok(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo) {
        // Static, and given the adapter only for its context; the installed-package check chooses
        // between opening a profile address built from the task's user id and showing a toast.
        if (AppUtils.isPackageInstalled(historyVideoAdapter.context, "com.zhiliaoapp.musically")) {
            Logger.log("HistoryVideoAdapter", "openTiktok() called; \u5b89\u88c5\u4e86tiktok");
            DeviceUtils.openUrl(historyVideoAdapter.context,
                    new StringBuilder("snssdk1180://user/profile/").append(taskInfo.getUserId()).toString());
        } else {
            app.common.ToastUtils.showToast(2131755429, historyVideoAdapter.context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<TaskInfo> taskList = this.taskList;
        CommonUtils.throwIfNull(taskList);
        return taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder below, which only ever builds HistoryViewHolder.
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        CommonUtils.checkParameterNotNull(historyViewHolder, "holder");
        // A position past the end or a null task leaves the holder untouched, so a recycled row
        // keeps its previous content.
        if (!this.taskList.isEmpty() && this.taskList.size() > position) {
            TaskInfo taskInfo = this.taskList.get(position);
            if (taskInfo != null) {
                historyViewHolder.nameText.setText(MediaUtils.getFileName(taskInfo.getNickName(), true));
                // One drawable serves as placeholder, error and fallback, so a loading, failed or
                // null cover URL all show the same image.
                Glide.with(this.context).load(taskInfo.getCoverImageUrl()).placeholder(2131165458).error(2131165458).fallback(2131165458).centerCrop().dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(historyViewHolder.coverImage);
                // The avatar follows the same pattern with its own drawable and is cropped to a
                // circle.
                Glide.with(this.context).load(taskInfo.getAvatarUrl()).placeholder(2131165370).error(2131165370).fallback(2131165370).centerCrop().dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(historyViewHolder.avatarImage);
                // Every branch makes exactly one of the three layouts visible, and edit mode takes
                // precedence over any download state.
                if (this.editMode) {
                    historyViewHolder.normalLayout.setVisibility(View.GONE);
                    historyViewHolder.editLayout.setVisibility(View.VISIBLE);
                    historyViewHolder.downloadLayout.setVisibility(View.GONE);
                } else if (taskInfo.getStatus() != 2 || !FileChecks.exists(taskInfo.getAbsolutePath())) {
                    // Not downloaded, failed, or the downloaded file is missing
                    historyViewHolder.normalLayout.setVisibility(View.GONE);
                    historyViewHolder.editLayout.setVisibility(View.GONE);
                    historyViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    // Status 2 reaches this branch only when the file check failed, and it gets
                    // the else text below.
                    if (taskInfo.getStatus() != 2) {
                        // Status 400 gets a text and a visible button; any other status gets a
                        // text and the progress spinner, with the button hidden.
                        if (taskInfo.getStatus() != 400) {
                            historyViewHolder.downloadStatusText.setText(ResourceStrings.getString(2131755151));
                            historyViewHolder.downloadButton.setVisibility(View.GONE);
                            historyViewHolder.downloadProgress.setVisibility(View.VISIBLE);
                        } else {
                            historyViewHolder.downloadStatusText.setText(ResourceStrings.getString(2131755144));
                            historyViewHolder.downloadButton.setImageDrawable(ResourceStrings.getDrawable(2131165396));
                            historyViewHolder.downloadButton.setVisibility(View.VISIBLE);
                            historyViewHolder.downloadProgress.setVisibility(View.GONE);
                        }
                    } else {
                        historyViewHolder.downloadStatusText.setText(ResourceStrings.getString(2131755168));
                        // Uses the same button drawable as the 400 case; only the status text
                        // differs.
                        historyViewHolder.downloadButton.setImageDrawable(ResourceStrings.getDrawable(2131165396));
                        historyViewHolder.downloadButton.setVisibility(View.VISIBLE);
                        historyViewHolder.downloadProgress.setVisibility(View.GONE);
                    }
                } else {
                    // Reached only when the status is 2 and a file exists at the task's path.
                    historyViewHolder.normalLayout.setVisibility(View.VISIBLE);
                    historyViewHolder.editLayout.setVisibility(View.GONE);
                    historyViewHolder.downloadLayout.setVisibility(View.GONE);
                }
                historyViewHolder.moreButton.setImageDrawable(ResourceStrings.getDrawable(2131165417));
                ImageView shareButton = historyViewHolder.shareButton;
                // Each bind replaces the row's listeners with new ones, so they hold the task and
                // position of the latest bind; positions change only through a rebind, such as the
                // one removeItem requests.
                shareButton.setOnClickListener(new ShareClickListener(taskInfo, this));
                ImageView moreButton = historyViewHolder.moreButton;
                moreButton.setOnClickListener(new MoreClickListener(this, taskInfo, position));
                ImageView deleteButton = historyViewHolder.deleteButton;
                deleteButton.setOnClickListener(new DeleteClickListener(this, position));
                ImageView avatarImage = historyViewHolder.avatarImage;
                avatarImage.setOnClickListener(new OpenProfileClickListener(this, taskInfo));
                TextView nameText = historyViewHolder.nameText;
                nameText.setOnClickListener(new OpenProfileTitleClickListener(this, taskInfo));
                ImageView wallpaperButton = historyViewHolder.wallpaperButton;
                wallpaperButton.setOnClickListener(new SetWallpaperClickListener(this, taskInfo));
                // File.length returns 0 for a missing path, so a row whose file is gone shows the
                // formatted size of zero.
                historyViewHolder.sizeText.setText(DeviceUtils.formatFileSize(new File(taskInfo.getAbsolutePath()).length()));
                historyViewHolder.checkBox.setSelected(this.selectedTasks.contains(taskInfo));
                RelativeLayout normalLayout = historyViewHolder.normalLayout;
                normalLayout.setOnClickListener(new ItemClickListener(this, taskInfo, position, 0));
                RelativeLayout longPressLayout = historyViewHolder.normalLayout;
                // The long press goes on the same view as the plain click above;
                // TaskLongClickListener returns true, so a long press does not also trigger the
                // click.
                longPressLayout.setOnLongClickListener(new TaskLongClickListener(this, taskInfo, position));
                RelativeLayout editLayout = historyViewHolder.editLayout;
                // The holder is passed in so the tap can flip this row's checkbox at once, without
                // waiting for a rebind.
                editLayout.setOnClickListener(new SelectClickListener(historyViewHolder, this, taskInfo, position));
                RelativeLayout downloadLayout = historyViewHolder.downloadLayout;
                // The file check is taken now and stored in the listener; the listener does not
                // check the file again when tapped.
                downloadLayout.setOnClickListener(new TaskActionClickListener(taskInfo, this, position, FileChecks.exists(taskInfo.getAbsolutePath())));
            }
        }
    }

    /**
     * Looks up each row view by ID once at creation so binds never search the hierarchy; each
     * result goes through throwNpeMustNotBeNull before its cast.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView avatarImage;
        public ImageView wallpaperButton;
        public ImageView shareButton;
        public ImageView moreButton;
        public ImageView coverImage;
        public ImageView checkBox;
        public TextView sizeText;
        public ImageView deleteButton;
        public ImageView downloadButton;
        public TextView downloadStatusText;
        public CircularProgressIndicator downloadProgress;
        public RelativeLayout normalLayout;
        public RelativeLayout editLayout;
        public RelativeLayout downloadLayout;

        public HistoryViewHolder(View view) {
            super(view);
            View nameTextView = view.findViewById(R.id.tv_name);
            CommonUtils.throwNpeMustNotBeNull(nameTextView, "itemView.findViewById(R.id.tv_name)");
            this.nameText = (TextView) nameTextView;
            View avatarImageView = view.findViewById(R.id.iv_avatar);
            CommonUtils.throwNpeMustNotBeNull(avatarImageView, "itemView.findViewById(R.id.iv_avatar)");
            this.avatarImage = (ImageView) avatarImageView;
            View wallpaperButtonView = view.findViewById(R.id.iv_wallpaper);
            CommonUtils.throwNpeMustNotBeNull(wallpaperButtonView, "itemView.findViewById(R.id.iv_wallpaper)");
            this.wallpaperButton = (ImageView) wallpaperButtonView;
            View shareButtonView = view.findViewById(R.id.iv_share);
            CommonUtils.throwNpeMustNotBeNull(shareButtonView, "itemView.findViewById(R.id.iv_share)");
            this.shareButton = (ImageView) shareButtonView;
            View moreButtonView = view.findViewById(R.id.iv_more);
            CommonUtils.throwNpeMustNotBeNull(moreButtonView, "itemView.findViewById(R.id.iv_more)");
            this.moreButton = (ImageView) moreButtonView;
            View coverImageView = view.findViewById(R.id.iv_cover);
            CommonUtils.throwNpeMustNotBeNull(coverImageView, "itemView.findViewById(R.id.iv_cover)");
            this.coverImage = (ImageView) coverImageView;
            View checkBoxView = view.findViewById(R.id.iv_checkbox);
            CommonUtils.throwNpeMustNotBeNull(checkBoxView, "itemView.findViewById(R.id.iv_checkbox)");
            this.checkBox = (ImageView) checkBoxView;
            View sizeTextView = view.findViewById(R.id.tv_size);
            CommonUtils.throwNpeMustNotBeNull(sizeTextView, "itemView.findViewById(R.id.tv_size)");
            this.sizeText = (TextView) sizeTextView;
            View deleteButtonView = view.findViewById(R.id.iv_delete);
            CommonUtils.throwNpeMustNotBeNull(deleteButtonView, "itemView.findViewById(R.id.iv_delete)");
            this.deleteButton = (ImageView) deleteButtonView;
            View downloadButtonView = view.findViewById(R.id.iv_download);
            CommonUtils.throwNpeMustNotBeNull(downloadButtonView, "itemView.findViewById(R.id.iv_download)");
            this.downloadButton = (ImageView) downloadButtonView;
            View downloadStatusTextView = view.findViewById(R.id.tv_download_res);
            CommonUtils.throwNpeMustNotBeNull(downloadStatusTextView, "itemView.findViewById(R.id.tv_download_res)");
            this.downloadStatusText = (TextView) downloadStatusTextView;
            View downloadProgressView = view.findViewById(R.id.download_progress);
            CommonUtils.throwNpeMustNotBeNull(downloadProgressView, "itemView.findViewById(R.id.download_progress)");
            this.downloadProgress = (CircularProgressIndicator) downloadProgressView;
            View normalLayoutView = view.findViewById(R.id.rl_normal);
            CommonUtils.throwNpeMustNotBeNull(normalLayoutView, "itemView.findViewById(R.id.rl_normal)");
            this.normalLayout = (RelativeLayout) normalLayoutView;
            View editLayoutView = view.findViewById(R.id.rl_edit_model);
            CommonUtils.throwNpeMustNotBeNull(editLayoutView, "itemView.findViewById(R.id.rl_edit_model)");
            this.editLayout = (RelativeLayout) editLayoutView;
            View downloadLayoutView = view.findViewById(R.id.rl_download);
            CommonUtils.throwNpeMustNotBeNull(downloadLayoutView, "itemView.findViewById(R.id.rl_download)");
            this.downloadLayout = (RelativeLayout) downloadLayoutView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommonUtils.checkParameterNotNull(viewGroup, "parent");
        // Inflated without a parent; the parent argument is only null-checked, and viewType is
        // ignored because there is a single row type.
        View itemView = this.inflater.inflate(R.layout.item_history_video, null);
        CommonUtils.throwNpeMustNotBeNull(itemView, "mInflater.inflate(R.layo…item_history_video, null)");
        return new HistoryViewHolder(itemView);
    }

    public final void removeItem(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside the list and
        // shifts later tasks down by one.
        this.taskList.remove(position);
        // The removal is announced first, and the range change then makes rows from that index on
        // rebind with listeners holding their new positions; without it, rows below would keep old
        // positions. For example, removing index 1 from five tasks calls notifyItemRemoved(1) and
        // then notifyItemRangeChanged(1, 4), the new size.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.taskList.size());
    }
}
