package app.runnable;

import java.util.List;

import app.download.ui.UserVideoAdapter;
import app.model.VideoInfo;

/**
 * List changes posted to the main thread, chosen by case.
 * 6: UserVideoAdapter got the next page: append it, allow the next load, redraw.
 */
public final class ListUpdater implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;

    public ListUpdater(Object target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                UserVideoAdapter adapter = (UserVideoAdapter) target;
                adapter.dataList.addAll((List<? extends VideoInfo>) data);
                adapter.loadMoreEnabled = false;
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
