package runnables;

import android.widget.TextView;
import android.widget.Toast;

import analytics.EventTracker;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.util.DeviceUtils;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Small UI actions posted to a handler, chosen by an int case.
 * 4: ParsingV2Activity's parse failed (the V2 twin of TaskRunnable case 7).
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public IndexedRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // End the loading state, show the failure in the status view and a toast; the
                // link view below stays tappable to retry.
                ParsingV2Activity activity = (ParsingV2Activity) target;
                activity.showLoading(false);
                int messageId = DeviceUtils.isNetworkConnected() ? R.string.retry_tips : R.string.network_error_check_network;
                String message = ResourceStrings.getString(messageId);
                TextView statusView = activity.statusView;
                if (statusView != null) {
                    statusView.setText(message);
                }
                ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                String url = ParsingV2Activity.getPasteUrl();
                if (url != null) {
                    EventTracker.track(url, "activity", "tikwm");
                }
                break;
            }
            default:
                break;
        }
    }
}
