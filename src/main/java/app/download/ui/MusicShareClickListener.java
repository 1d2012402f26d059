package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.callback.BaseClickListener;

import app.util.SystemShareUtils;

public final class MusicShareClickListener extends BaseClickListener {
   public final MusicListAdapter adapter;

   public final TaskInfo task;

   /**
    * Hands the task's absolute path to shareAudio on each click; whether the file still exists is
    * not checked here.
    */
   @Override
   public void onViewClick(View v) {
      SystemShareUtils.shareAudio(this.adapter.context, this.task.getAbsolutePath());
   }

   public MusicShareClickListener(final MusicListAdapter adapter, final TaskInfo bean) {
      this.adapter = adapter;
      this.task = bean;
   }
}
