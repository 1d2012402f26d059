/*
 * Passes VideoTaskDialog's result back to the list: when the dialog reports a task, the row at the
 * position captured when the more button was bound is removed; the reported task is only
 * null-checked.
 */
package app.download.ui;

import com.dream.era.tools.download.database.TaskInfo;

import app.dialog.VideoTaskDialog;
import app.util.CommonUtils;

public final class MoreActionCallback implements VideoTaskDialog.VideoTaskCallback {
    public final HistoryVideoAdapter adapter;
    public final int position;

    public MoreActionCallback(HistoryVideoAdapter historyVideoAdapter, int position) {
        this.adapter = historyVideoAdapter;
        this.position = position;
    }

    @Override
    public void onTaskSelected(TaskInfo taskInfo) {
        CommonUtils.checkParameterNotNull(taskInfo, "taskInfo");
        this.adapter.removeItem(this.position);
    }
}
