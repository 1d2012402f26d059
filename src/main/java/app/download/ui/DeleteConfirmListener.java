/*
 * Removes a music row when the task dialog reports a selection, using the row position stored at
 * construction.
 */
package app.download.ui;

import com.dream.era.tools.download.database.TaskInfo;

import app.dialog.MusicTaskDialog;

public final class DeleteConfirmListener implements MusicTaskDialog.MusicTaskCallback {
   public final MusicListAdapter adapter;

   public final int position;

   @Override
   public void onTaskSelected(TaskInfo taskInfo) {
      // The TaskInfo argument is ignored; only the stored position decides which row is removed.
      this.adapter.removeItem(this.position);
   }

   public DeleteConfirmListener(final MusicListAdapter adapter, final int position) {
      this.adapter = adapter;
      this.position = position;
   }
}
