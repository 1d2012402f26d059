/*
 * Dialog callback that TaskStatusClickListener uses for tasks with status 400: confirming starts
 * ParsingV2Activity or ParsingActivity, chosen by FeatureFlags, with the task's ttLink and true,
 * and cancelling does nothing.
 */
package app.download.ui;

import com.dream.era.tools.download.database.TaskInfo;

import app.config.FeatureFlags;

import app.callbacks.DialogCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;

public final class ParseLinkTaskListener implements DialogCallback {
   public final MusicListAdapter adapter;

   /**
    * Only getTtLink is read from the task, and only when confirm runs.
    */
   public final TaskInfo task;

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
      this.adapter
         .context
         .startActivity(
            FeatureFlags.INSTANCE.isParsingV2Enabled()
               ? ParsingV2Activity.Companion.createIntent(this.adapter.context, this.task.getTtLink(), true)
               : ParsingActivity.navigator.createIntent(this.adapter.context, this.task.getTtLink(), true)
         );
   }

   public ParseLinkTaskListener(final MusicListAdapter adapter, final TaskInfo bean) {
      this.adapter = adapter;
      this.task = bean;
   }
}
