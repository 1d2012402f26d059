/*
 * Handles a row's more button by opening a VideoTaskDialog for the row's task, with a
 * MoreActionCallback so that an action in the dialog can remove the row from the same adapter.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.callback.BaseClickListener;
import app.dialog.VideoTaskDialog;
import app.util.CommonUtils;

public final class MoreClickListener extends BaseClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;
    public final int position;

    public MoreClickListener(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo, int position) {
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
        this.position = position;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        HistoryVideoAdapter historyVideoAdapter = this.adapter;
        // A new dialog is built on every tap, and nothing here keeps a reference to it.
        new VideoTaskDialog(historyVideoAdapter.context, this.task, new MoreActionCallback(historyVideoAdapter, this.position)).show();
    }
}
