/*
 * Binds saved user entries to rows that show a nickname and a circle-cropped avatar. The user list
 * is held by reference, so the caller's changes appear once the usual notify calls are made. Each
 * bind attaches an ItemClickListener built from this adapter, the user, the position and code 1.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.era.tools.download.database.UserInfo;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import app.media.MediaUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public final class SavedUserListAdapter extends RecyclerView.Adapter {
   public final Context context;

   public final LayoutInflater inflater;

   /**
    * The caller's list, not a copy; getItemCount and binding read it directly.
    */
   public final List<UserInfo> users;

   public OnUserClickListener listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SavedUserListAdapter.UserViewHolder holder = (SavedUserListAdapter.UserViewHolder)viewHolder;
      // An empty list, a position past the end or a null entry leaves the holder as a previous
      // bind left it.
      if (!this.users.isEmpty() && this.users.size() > position) {
         UserInfo info = this.users.get(position);
         if (info != null) {
            holder.nameView.setText(MediaUtils.getFileName(info.getNickName(), true));
            // One drawable covers placeholder, error and null URL, and the loaded image is cropped
            // to a circle.
            com.bumptech.glide.Glide.with(this.context)
               .load(info.getAvatarUrl())
               .placeholder(2131165370)
               .error(2131165370)
               .fallback(2131165370)
               .centerCrop()
               .dontAnimate()
               .diskCacheStrategy(DiskCacheStrategy.ALL)
               .apply(RequestOptions.bitmapTransform(new CircleCrop()))
               .into(holder.avatarView);
            // A fresh listener per bind, so it holds this row's current user and position.
            holder.itemView.setOnClickListener(new ItemClickListener(this, info, position, 1));
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // R.layout.item_user
      View view = this.inflater.inflate(2131427428, null);
      // Views are found once per holder and reused across binds.
      return new SavedUserListAdapter.UserViewHolder(view);
   }

   public SavedUserListAdapter(Context context, List<UserInfo> mDataList) {
      super();
      this.context = context;
      this.users = mDataList;
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      this.inflater = layoutInflater;
   }

   @Override
   public int getItemCount() {
      return this.users.size();
   }

   /**
    * Callback for a user row, given the user and its position.
    */
   public interface OnUserClickListener {
      void onUserClick(UserInfo user, int position);
   }

   public final class UserViewHolder extends RecyclerView.ViewHolder {
      public TextView nameView;

      public ImageView avatarView;

      public UserViewHolder(View view) {
         super(view);
         // R.id.tv_nickname
         View child = view.findViewById(2131231363);
         this.nameView = (TextView)child;
         // R.id.iv_avatar
         child = view.findViewById(2131230946);
         this.avatarView = (ImageView)child;
      }
   }
}
