/*
 * Handles taps on the download layout, where the action depends on the task status and a file
 * check stored at bind time. Status 400 resets the task to 0, starts a new parse through
 * TTDownloadManager and rebinds the row. Status 2 with a missing file asks for confirmation before
 * reparsing. Any other status only shows a toast.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

import com.dream.era.tools.download.database.TaskInfo;

import app.config.FeatureFlags;
import download.TaskParseCallback;
import download.TTDownloadManager;
import app.dialog.ConfirmDialog;
import logging.Logger;
import app.common.ResourceStrings;
import app.util.CommonUtils;

public final class TaskActionClickListener implements View.OnClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;
    public final boolean fileExists;
    public final int position;

    public TaskActionClickListener(TaskInfo taskInfo, HistoryVideoAdapter historyVideoAdapter, int position, boolean fileExists) {
        this.task = taskInfo;
        this.adapter = historyVideoAdapter;
        this.position = position;
        this.fileExists = fileExists;
    }

    @Override
    public final void onClick(View view) {
        TaskInfo taskInfo = this.task;
        HistoryVideoAdapter historyVideoAdapter = this.adapter;
        int position = this.position;
        boolean fileExists = this.fileExists;
        CommonUtils.checkParameterNotNull(taskInfo, "$bean");
        CommonUtils.checkParameterNotNull(historyVideoAdapter, "this$0");
        // Status 2 with the file present matches no branch and does nothing; onBindViewHolder
        // shows the normal layout in that case.
        if (taskInfo.getStatus() != 2) {
            if (taskInfo.getStatus() == 400) {
                // Failed task: reset it and parse the link again
                taskInfo.setStatus(0);
                TTDownloadManager ttDownloadManager = TTDownloadManager.INSTANCE;
                Logger.log("TTDownloadManager", "retryParseAndDownload() called;");
                TaskParseCallback taskParseCallback = new TaskParseCallback(taskInfo);
                // The same flag as in ParseCallback chooses parseTTLinkV2 or parseTTLink, and both
                // get the link and a TaskParseCallback for this task.
                if (FeatureFlags.instance.isV2Enabled()) {
                    ttDownloadManager.parseTTLinkV2(taskInfo.getTtLink(), taskParseCallback);
                } else {
                    ttDownloadManager.parseTTLink(taskInfo.getTtLink(), taskParseCallback);
                }
                // Rebinds only this row so it picks up status 0, which sends onBindViewHolder to
                // the spinner branch and hides the retry button.
                historyVideoAdapter.notifyItemRangeChanged(position, 1);
            } else {
                app.common.ToastUtils.showToast(2131755154, historyVideoAdapter.context, Toast.LENGTH_SHORT);
            }
        } else if (!fileExists) {
            // Downloaded file is gone: offer to parse and download it again
            new ConfirmDialog(historyVideoAdapter.context, ResourceStrings.getString(2131755168), ResourceStrings.getString(2131755169), 3, new ParseCallback(historyVideoAdapter, taskInfo)).show();
        }
    }
}
