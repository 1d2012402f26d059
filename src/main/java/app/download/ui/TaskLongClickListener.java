/*
 * Forwards a long press on a row's normal layout to the adapter's OnItemEventListener, with the
 * task and its bind-time position.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.util.CommonUtils;

public final class TaskLongClickListener implements View.OnLongClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;
    public final int position;

    public TaskLongClickListener(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo, int position) {
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        HistoryVideoAdapter historyVideoAdapter = this.adapter;
        TaskInfo taskInfo = this.task;
        int position = this.position;
        CommonUtils.checkParameterNotNull(historyVideoAdapter, "this$0");
        CommonUtils.checkParameterNotNull(taskInfo, "$bean");
        // The listener is read at press time, so one set after binding still receives the event.
        HistoryVideoAdapter.OnItemEventListener onItemEventListener = historyVideoAdapter.listener;
        if (onItemEventListener != null) {
            onItemEventListener.onItemLongClick(taskInfo, position);
        }
        // Returning true consumes the long press even when no listener is set, so the layout's
        // click listener does not also fire.
        return true;
    }
}
