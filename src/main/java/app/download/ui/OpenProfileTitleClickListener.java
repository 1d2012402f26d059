package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.callback.BaseClickListener;
import app.util.CommonUtils;

/**
 * Name tap does the same as tapping the avatar, through openTiktok with the row's task.
 */
public final class OpenProfileTitleClickListener extends BaseClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;

    public OpenProfileTitleClickListener(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo) {
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        HistoryVideoAdapter.openTiktok(this.adapter, this.task);
    }
}
