/*
 * Toggles selection of a music row: flips the holder's checkbox, adds or removes the task in the
 * adapter's selectedItems to match, then reports onItemSelect when a listener is set.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

public final class SelectToggleListener implements View.OnClickListener {
   public final MusicListAdapter.MusicViewHolder holder;

   public final MusicListAdapter adapter;

   public final TaskInfo task;

   public final int position;

   @Override
   public final void onClick(View view) {
      MusicListAdapter.MusicViewHolder holder = this.holder;
      MusicListAdapter adapter = this.adapter;
      TaskInfo bean = this.task;
      int pos = this.position;
      // The checkbox, not the clicked edit layout, holds the state; an unchecked row becomes
      // checked and its task is added, and a second tap removes it.
      holder.checkbox.setSelected(holder.checkbox.isSelected() ^ true);
      if (holder.checkbox.isSelected()) {
         adapter.selectedItems.add(bean);
      } else {
         adapter.selectedItems.remove(bean);
      }

      MusicListAdapter.OnItemActionListener listener = adapter.itemListener;
      if (listener != null) {
         listener.onItemSelect(bean, pos);
      }
   }

   public SelectToggleListener(final MusicListAdapter.MusicViewHolder holder, final MusicListAdapter adapter, final TaskInfo bean, final int position) {
      this.holder = holder;
      this.adapter = adapter;
      this.task = bean;
      this.position = position;
   }
}
