/*
 * Forwards a long press on a music row to the adapter's item listener with the row's task and
 * position. The listener is read at press time, so one set after binding is still reached.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

public final class MusicLongClickListener implements View.OnLongClickListener {
   public final MusicListAdapter adapter;

   public final TaskInfo task;

   /**
    * Fixed when the row is bound; it goes stale if rows shift before the row is bound again.
    */
   public final int position;

   @Override
   public final boolean onLongClick(View view) {
      MusicListAdapter adapter = this.adapter;
      TaskInfo bean = this.task;
      int pos = this.position;
      MusicListAdapter.OnItemActionListener listener = adapter.itemListener;
      if (listener != null) {
         listener.onItemLongClick(bean, pos);
      }

      // Returning true consumes the long press even with no listener set, so no ordinary click
      // follows it.
      return true;
   }

   public MusicLongClickListener(final MusicListAdapter adapter, final TaskInfo bean, final int position) {
      this.adapter = adapter;
      this.task = bean;
      this.position = position;
   }
}
