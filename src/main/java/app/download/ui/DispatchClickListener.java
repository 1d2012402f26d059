/*
 * Routes a row click to the owning adapter's item listener. The type code given at construction
 * picks the adapter and payload types: 0 casts to MusicListAdapter and TaskInfo, and every other
 * code casts to VideoListAdapter and VideoItem.
 */
package app.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.era.tools.download.database.TaskInfo;

import model.VideoItem;

// type 0：音乐列表条目点击；其余：视频列表条目点击
public final class DispatchClickListener implements View.OnClickListener {
   /**
    * Must match the type code: a TaskInfo for 0 and a VideoItem otherwise, or the cast in onClick
    * fails with ClassCastException.
    */
   public final Object payload;

   public final int type;

   public final Object owner;

   public final int position;

   public DispatchClickListener(final RecyclerView.Adapter owner, final Object payload, final int position, final int type) {
      this.type = type;
      this.owner = owner;
      this.payload = payload;
      this.position = position;
   }

   @Override
   public final void onClick(final View view) {
      switch (this.type) {
         case 0: {
            MusicListAdapter adapter = (MusicListAdapter)this.owner;
            TaskInfo bean = (TaskInfo)this.payload;
            int pos = this.position;
            // The listener is read when the click happens, so one set on the adapter after binding
            // still receives clicks; with none set the click is dropped.
            MusicListAdapter.OnItemActionListener listener = adapter.itemListener;
            if (listener != null) {
               listener.onItemClick(bean, pos);
            }

            return;
         }
         default: {
            VideoListAdapter adapter = (VideoListAdapter)this.owner;
            VideoItem bean = (VideoItem)this.payload;
            int pos = this.position;
            VideoListAdapter.OnVideoClickListener listener = adapter.listener;
            if (listener != null) {
               listener.onItemClick(bean, pos);
            }

            return;
         }
      }
   }
}
