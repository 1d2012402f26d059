/*
 * Removes one row from a HistoryVideoAdapter when tapped by passing the position captured at bind
 * time to removeItem, which then rebinds later rows so their new listeners carry updated
 * positions.
 */
package app.download.ui;

import android.view.View;

import app.util.CommonUtils;

public final class DeleteClickListener implements View.OnClickListener {
    public final HistoryVideoAdapter adapter;
    public final int position;

    public DeleteClickListener(HistoryVideoAdapter historyVideoAdapter, int position) {
        this.adapter = historyVideoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HistoryVideoAdapter historyVideoAdapter = this.adapter;
        int position = this.position;
        CommonUtils.checkParameterNotNull(historyVideoAdapter, "this$0");
        historyVideoAdapter.removeItem(position);
    }
}
