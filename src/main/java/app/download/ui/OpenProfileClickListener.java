package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.callback.BaseClickListener;
import app.util.CommonUtils;

/**
 * Avatar tap does the same as tapping the name: it opens the author's profile through openTiktok.
 */
public final class OpenProfileClickListener extends BaseClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;

    public OpenProfileClickListener(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo) {
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        HistoryVideoAdapter.openTiktok(this.adapter, this.task);
    }
}
