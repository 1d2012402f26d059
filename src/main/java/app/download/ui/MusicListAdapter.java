/*
 * Shows download tasks as rows with title, author text, file size and cover, plus one of three
 * layouts chosen from the selection mode, the task's status and whether its file is on disk. Each
 * bind builds fresh click listeners that capture the task and its position and call back into this
 * adapter. Selection is shared through selectedItems, which binding reads to restore each checkbox
 * and SelectToggleListener writes. Rows leave through removeItem, which also asks for later rows
 * to rebind so their captured positions shift down.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.era.tools.download.database.TaskInfo;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.files.FileChecks;

import app.media.MediaUtils;

import app.common.ResourceStrings;

import app.util.DeviceUtils;

public final class MusicListAdapter extends RecyclerView.Adapter {
   /**
    * Used for the inflater and Glide requests, and by the row listeners for dialogs, toasts and
    * starting activities.
    */
   public final Context context;

   public final LayoutInflater inflater;

   /**
    * Not final; when true every bound row shows the edit layout whatever its status, and a change
    * shows only once rows are rebound.
    */
   public boolean selectionMode;

   /**
    * Stored by reference from the constructor, so the caller and the adapter share one list and
    * removeItem changes the caller's list too.
    */
   public final ArrayList<TaskInfo> dataList;

   /**
    * Also shared with the caller; membership uses TaskInfo's equals and hashCode, and the set
    * holds each task once in insertion order.
    */
   public final LinkedHashSet<TaskInfo> selectedItems;

   /**
    * DispatchClickListener and SelectToggleListener check it for null and skip the call when it is
    * unset.
    */
   public OnItemActionListener itemListener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder)viewHolder;
      // An empty list, a position past the end or a null entry leaves the holder as a previous
      // bind left it.
      if (!this.dataList.isEmpty() && this.dataList.size() > position) {
         TaskInfo info = this.dataList.get(position);
         if (info != null) {
            holder.titleView.setText(MediaUtils.getFileName(info.getMusicTitle(), true));
            holder.tipsView.setText(MediaUtils.getFileName(info.getMusicAuthor(), true));
            holder.sizeView.setText(DeviceUtils.formatFileSize(MediaUtils.getFolderSize(new File(info.getAbsolutePath()))));
            // One drawable serves as placeholder, error and fallback image, so a failing or null
            // cover URL still shows it.
            com.bumptech.glide.Glide.with(this.context)
               .load(info.getMusicCoverUrl())
               .placeholder(2131165424)
               .error(2131165424)
               .fallback(2131165424)
               .centerCrop()
               .dontAnimate()
               .diskCacheStrategy(DiskCacheStrategy.ALL)
               .into(holder.coverView);
            // Exactly one of the three layouts is shown per row.
            if (this.selectionMode) {
               holder.normalLayout.setVisibility(View.GONE);
               holder.editLayout.setVisibility(View.VISIBLE);
               holder.downloadLayout.setVisibility(View.GONE);
            } else if (info.getStatus() == 2 && FileChecks.fileExists(info.getAbsolutePath())) {
               holder.normalLayout.setVisibility(View.VISIBLE);
               holder.editLayout.setVisibility(View.GONE);
               holder.downloadLayout.setVisibility(View.GONE);
            } else {
               holder.normalLayout.setVisibility(View.GONE);
               holder.editLayout.setVisibility(View.GONE);
               holder.downloadLayout.setVisibility(View.VISIBLE);
               // Status 2 with the file missing and status 400 each show the download button with
               // their own text and hide the progress indicator; any other status hides the button
               // and shows progress instead.
               if (info.getStatus() == 2) {
                  holder.downloadResView.setText(ResourceStrings.getString(2131755168));
                  holder.downloadButton.setImageDrawable(ResourceStrings.getDrawable(2131165395));
                  holder.downloadButton.setVisibility(View.VISIBLE);
                  holder.progressView.setVisibility(View.GONE);
               } else if (info.getStatus() == 400) {
                  holder.downloadResView.setText(ResourceStrings.getString(2131755144));
                  holder.downloadButton.setImageDrawable(ResourceStrings.getDrawable(2131165395));
                  holder.downloadButton.setVisibility(View.VISIBLE);
                  holder.progressView.setVisibility(View.GONE);
               } else {
                  holder.downloadResView.setText(ResourceStrings.getString(2131755151));
                  holder.downloadButton.setVisibility(View.GONE);
                  holder.progressView.setVisibility(View.VISIBLE);
               }
            }

            holder.moreButton.setImageDrawable(ResourceStrings.getDrawable(2131165417));
            holder.shareButton.setOnClickListener(new MusicShareClickListener(this, info));
            // Checked once per bind and given to the ringtone and status listeners, so they act on
            // the file state at bind time, not at click time.
            boolean fileExists = FileChecks.fileExists(info.getAbsolutePath());
            holder.ringtoneButton.setOnClickListener(new RingtoneClickListener(fileExists, this, info, position));
            holder.moreButton.setOnClickListener(new MoreActionClickListener(this, info, position));
            holder.deleteButton.setOnClickListener(new MusicDeleteClickListener(this, position));
            holder.sizeView.setText(DeviceUtils.formatFileSize(new File(info.getAbsolutePath()).length()));
            // Restores the check mark from selectedItems, because a recycled holder may still show
            // the previous row's state.
            holder.checkbox.setSelected(this.selectedItems.contains(info));
            // Rebuilt on every bind so each listener holds this row's current task and position.
            holder.normalLayout.setOnClickListener(new DispatchClickListener(this, info, position, 0));
            holder.normalLayout.setOnLongClickListener(new MusicLongClickListener(this, info, position));
            holder.editLayout.setOnClickListener(new SelectToggleListener(holder, this, info, position));
            holder.downloadLayout.setOnClickListener(new TaskStatusClickListener(info, this, fileExists));
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // R.layout.item_music2
      View view = this.inflater.inflate(2131427427, null);
      // Child views are looked up once here and reused by every later bind of this holder.
      return new MusicListAdapter.MusicViewHolder(view);
   }

   /**
    * ArrayList.remove throws IndexOutOfBoundsException for a position outside 0 to size-1. The
    * range change then rebinds rows from position on, so their listeners capture shifted
    * positions; removing position 1 from five tasks leaves four and calls
    * notifyItemRangeChanged(1, 4).
    */
   public final void removeItem(int position) {
      this.dataList.remove(position);
      // 通知移除该项，并刷新其后的各项
      notifyItemRemoved(position);
      int size = this.dataList.size();
      notifyItemRangeChanged(position, size);
   }

   /**
    * Stores both collections as given rather than copying them; selectionMode sets the first
    * layout choice.
    */
   public MusicListAdapter(Context context, ArrayList<TaskInfo> mDataList, LinkedHashSet<TaskInfo> selectedList, boolean selectionMode) {
      super();
      this.context = context;
      this.dataList = mDataList;
      this.selectedItems = selectedList;
      this.selectionMode = selectionMode;
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      this.inflater = layoutInflater;
   }

   @Override
   public int getItemCount() {
      return this.dataList.size();
   }

   /**
    * onItemClick is sent by DispatchClickListener with type 0, and onItemSelect by
    * SelectToggleListener after selectedItems is updated.
    */
   public interface OnItemActionListener {
      void onItemClick(TaskInfo bean, int position);

      void onItemSelect(TaskInfo bean, int position);

      void onItemLongClick(TaskInfo bean, int position);
   }

   public final class MusicViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;

      public TextView tipsView;

      public ImageView coverView;

      public ImageView checkbox;

      public TextView downloadResView;

      public RelativeLayout editLayout;

      public RelativeLayout downloadLayout;

      public TextView sizeView;

      public ImageView shareButton;

      public CircularProgressIndicator progressView;

      public ImageView moreButton;

      public ImageView deleteButton;

      public ImageView ringtoneButton;

      public ImageView downloadButton;

      public RelativeLayout normalLayout;

      /**
       * The casts require the inflated layout to hold views of these types under these ids, or
       * construction throws ClassCastException.
       */
      public MusicViewHolder(View view) {
         super(view);
         // R.id.tv_title
         View child = view.findViewById(2131231384);
         this.titleView = (TextView)child;
         // R.id.tv_tips
         child = view.findViewById(2131231383);
         this.tipsView = (TextView)child;
         // R.id.iv_ringtone
         child = view.findViewById(2131230974);
         this.ringtoneButton = (ImageView)child;
         // R.id.iv_share
         child = view.findViewById(2131230976);
         this.shareButton = (ImageView)child;
         // R.id.iv_more
         child = view.findViewById(2131230968);
         this.moreButton = (ImageView)child;
         // R.id.iv_cover
         child = view.findViewById(2131230953);
         this.coverView = (ImageView)child;
         // R.id.iv_checkbox
         child = view.findViewById(2131230948);
         this.checkbox = (ImageView)child;
         // R.id.tv_size
         child = view.findViewById(2131231378);
         this.sizeView = (TextView)child;
         // R.id.iv_delete
         child = view.findViewById(2131230954);
         this.deleteButton = (ImageView)child;
         // R.id.iv_download
         child = view.findViewById(2131230955);
         this.downloadButton = (ImageView)child;
         // R.id.tv_download_res
         child = view.findViewById(2131231328);
         this.downloadResView = (TextView)child;
         // R.id.download_progress
         child = view.findViewById(2131230878);
         this.progressView = (CircularProgressIndicator)child;
         // R.id.rl_normal
         child = view.findViewById(2131231168);
         this.normalLayout = (RelativeLayout)child;
         // R.id.rl_edit_model
         child = view.findViewById(2131231158);
         this.editLayout = (RelativeLayout)child;
         // R.id.rl_download
         child = view.findViewById(2131231157);
         this.downloadLayout = (RelativeLayout)child;
      }
   }
}
