/*
 * Shares the task's link as plain text, prefixed with a resource string; the same text fills three
 * of the share arguments, and the last one is empty.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.callback.BaseClickListener;
import app.util.SystemShareUtils;
import app.util.CommonUtils;
import app.common.ResourceStrings;

public final class ShareClickListener extends BaseClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;

    public ShareClickListener(TaskInfo taskInfo, HistoryVideoAdapter historyVideoAdapter) {
        this.task = taskInfo;
        this.adapter = historyVideoAdapter;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        // A null link is appended as the word null by string concatenation.
        String text = ResourceStrings.getString(2131755409) + this.task.getTtLink();
        SystemShareUtils.shareText(this.adapter.context, text, text, text, "");
    }
}
