/*
 * Toggles a row's selection in edit mode. The tap flips the holder's checkbox, copies the new
 * state into the adapter's selectedTasks, and then notifies the adapter's listener, if one is set,
 * with the task and bind-time position.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.util.CommonUtils;

public final class SelectClickListener implements View.OnClickListener {
    public final HistoryVideoAdapter adapter;
    public final HistoryVideoAdapter.HistoryViewHolder holder;
    public final int position;
    public final TaskInfo task;

    public SelectClickListener(HistoryVideoAdapter.HistoryViewHolder historyViewHolder, HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo, int position) {
        this.holder = historyViewHolder;
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HistoryVideoAdapter.HistoryViewHolder historyViewHolder = this.holder;
        HistoryVideoAdapter historyVideoAdapter = this.adapter;
        TaskInfo taskInfo = this.task;
        int position = this.position;
        CommonUtils.checkParameterNotNull(historyViewHolder, "$holder");
        CommonUtils.checkParameterNotNull(historyVideoAdapter, "this$0");
        CommonUtils.checkParameterNotNull(taskInfo, "$bean");
        // The checkbox view holds the new state, so it is flipped first and read afterwards;
        // selectedTasks then matches it, and later binds use the set to redraw the checkbox.
        historyViewHolder.checkBox.setSelected(!historyViewHolder.checkBox.isSelected());
        if (historyViewHolder.checkBox.isSelected()) {
            // Adding a task already in the LinkedHashSet, or removing one that is absent, leaves
            // the set unchanged.
            historyVideoAdapter.selectedTasks.add(taskInfo);
        } else {
            historyVideoAdapter.selectedTasks.remove(taskInfo);
        }
        HistoryVideoAdapter.OnItemEventListener onItemEventListener = historyVideoAdapter.listener;
        if (onItemEventListener != null) {
            onItemEventListener.onItemSelect(taskInfo, position);
        }
    }
}
