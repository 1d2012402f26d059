/*
 * Handles a tap on a music row's download area according to the task status and the file state
 * captured at bind time.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

import com.dream.era.tools.download.database.TaskInfo;

import app.dialog.ConfirmDialog;

import app.common.ResourceStrings;

public final class TaskStatusClickListener implements View.OnClickListener {
   public final MusicListAdapter adapter;

   public final TaskInfo task;

   /**
    * Computed when the row was bound, so a file created or deleted since then is not seen here.
    */
   public final boolean fileExists;

   @Override
   public final void onClick(View view) {
      TaskInfo bean = this.task;
      MusicListAdapter adapter = this.adapter;
      boolean fileExists = this.fileExists;
      // Status 2 with the file missing offers a retry through ParseLinkRetryListener, status 2
      // with the file present does nothing, status 400 opens a dialog with ParseLinkTaskListener,
      // and every other status only shows a short toast.
      if (bean.getStatus() == 2) {
         if (!fileExists) {
            (new ConfirmDialog(
                  adapter.context,
                  ResourceStrings.getString(2131755168),
                  ResourceStrings.getString(2131755169),
                  3,
                  new ParseLinkRetryListener(adapter, bean)
               ))
               .show();
         }
      } else if (bean.getStatus() == 400) {
         (new ConfirmDialog(
               adapter.context,
               ResourceStrings.getString(2131755144),
               ResourceStrings.getString(2131755145),
               3,
               new ParseLinkTaskListener(adapter, bean)
            ))
            .show();
      } else {
         app.common.ToastUtils.showToast(2131755154, adapter.context, Toast.LENGTH_SHORT);
      }
   }

   public TaskStatusClickListener(final TaskInfo bean, final MusicListAdapter adapter, final boolean fileExists) {
      this.task = bean;
      this.adapter = adapter;
      this.fileExists = fileExists;
   }
}
