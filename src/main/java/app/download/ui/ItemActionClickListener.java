/*
 * Handles clicks on video rows for three adapters, picked by the type code. Type 0 flips the
 * clicked view's selected state, mirrors it into the VideoListAdapter's selectedItems and then
 * reports onItemSelect. Type 1 only reports onItemSelect on a VideoListV2Adapter. Every other code
 * reports onItemClick on a UserVideoAdapter.
 */
package app.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoInfo;

import model.VideoItem;

// type 0：视频列表勾选切换；1：视频信息列表点击；其余：用户视频列表点击
public final class ItemActionClickListener implements View.OnClickListener {
   public final Object bean;

   public final int position;

   public final Object owner;

   /**
    * Decides both the cast of owner and the cast of bean, so it must match the objects passed in
    * or onClick throws ClassCastException.
    */
   public final int type;

   public ItemActionClickListener(final RecyclerView.Adapter owner, final Object bean, final int position, final int type) {
      this.type = type;
      this.owner = owner;
      this.bean = bean;
      this.position = position;
   }

   @Override
   public final void onClick(final View view) {
      switch (this.type) {
         case 0: {
            VideoListAdapter adapter = (VideoListAdapter)this.owner;
            VideoItem bean = (VideoItem)this.bean;
            int pos = this.position;
            // The clicked view itself holds the selection: an unselected row becomes selected and
            // its bean is added, and a second click removes it again.
            view.setSelected(view.isSelected() ^ true);
            if (view.isSelected()) {
               adapter.selectedItems.add(bean);
            } else {
               adapter.selectedItems.remove(bean);
            }

            // Read after selectedItems is updated, so the listener already sees the new selection
            // when onItemSelect runs.
            VideoListAdapter.OnVideoClickListener listener = adapter.listener;
            if (listener != null) {
               listener.onItemSelect(bean, pos);
            }

            return;
         }
         case 1: {
            VideoListV2Adapter adapter = (VideoListV2Adapter)this.owner;
            VideoInfo bean = (VideoInfo)this.bean;
            int pos = this.position;
            VideoListV2Adapter.OnVideoClickListener listener = adapter.listener;
            if (listener != null) {
               listener.onItemSelect(bean, pos);
            }

            return;
         }
         default: {
            UserVideoAdapter adapter = (UserVideoAdapter)this.owner;
            VideoInfo bean = (VideoInfo)this.bean;
            int pos = this.position;
            UserVideoAdapter.OnItemActionListener listener = adapter.itemListener;
            if (listener != null) {
               listener.onItemClick(bean, pos);
            }

            return;
         }
      }
   }
}
