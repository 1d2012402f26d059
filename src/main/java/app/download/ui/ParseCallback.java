/*
 * Answers the confirm dialog that TaskActionClickListener shows when a downloaded file is missing:
 * confirming opens a parsing screen for the task's link, and cancelling does nothing.
 */
package app.download.ui;

import android.content.Intent;

import com.dream.era.tools.download.database.TaskInfo;

import app.callbacks.DialogCallback;
import app.config.FeatureFlags;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;

public final class ParseCallback implements DialogCallback {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;

    public ParseCallback(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo) {
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        HistoryVideoAdapter historyVideoAdapter;
        Intent intent;
        // The feature flag chooses the V2 or the older parsing activity; both intents get the same
        // link and true, and the adapter's context starts the chosen one.
        if (FeatureFlags.instance.isV2Enabled()) {
            historyVideoAdapter = this.adapter;
            intent = ParsingV2Activity.Companion.createIntent(historyVideoAdapter.context, this.task.getTtLink(), true);
        } else {
            historyVideoAdapter = this.adapter;
            intent = ParsingActivity.navigator.createIntent(historyVideoAdapter.context, this.task.getTtLink(), true);
        }
        historyVideoAdapter.context.startActivity(intent);
    }
}
