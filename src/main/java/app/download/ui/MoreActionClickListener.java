/*
 * Opens a MusicTaskDialog for the row's task, using the adapter's context, and hands it a
 * DeleteConfirmListener whose callback removes the row at the position captured when the row was
 * bound.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.dialog.MusicTaskDialog;

import app.callback.BaseClickListener;

public final class MoreActionClickListener extends BaseClickListener {
   public final MusicListAdapter adapter;

   public final TaskInfo task;

   public final int position;

   @Override
   public void onViewClick(View v) {
      new MusicTaskDialog(
            this.adapter.context, this.task, new DeleteConfirmListener(this.adapter, this.position)
         )
         .show();
   }

   public MoreActionClickListener(final MusicListAdapter adapter, final TaskInfo bean, final int position) {
      this.adapter = adapter;
      this.task = bean;
      this.position = position;
   }
}
