/*
 * A one-argument function object, built for a DownloadV2Activity, that handles download errors. It
 * checks whether the repository's current task is the static video task or the static audio task.
 * It marks the matching side failed with state 400 once, updates its button and label, reports the
 * failure to EventTracker and shows a toast. Unless it returned early for a repeat, it then clears
 * the current task. If the activity is still alive and no reparse popup is visible, it shows a new
 * ParsePopup under parseView.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ResourceStrings;
import app.common.ToastUtils;
import analytics.EventTracker;
import app.dialog.ParsePopup;
import repository.TaskRepository;
import logging.Logger;
import app.util.DeviceUtils;

import com.dream.era.tools.download.database.TaskInfo;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton;

public final class DownloadErrorCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Host whose state fields, buttons and popup this callback reads and writes. The tasks it
     * compares against are static on DownloadV2Activity.
     */
    public final DownloadV2Activity activity;

    public DownloadErrorCallback(DownloadV2Activity downloadV2Activity) {
        super(1);
        this.activity = downloadV2Activity;
    }

    @Override
    public Object invoke(Object error) {
        // The argument must be an Exception. Any other Throwable fails this cast.
        Exception e = (Exception) error;
        Logger.log("DownloadV2Activity", "onError() msg = " + e.getLocalizedMessage());
        TaskInfo videoTask = DownloadV2Activity.videoTask;
        // Video is checked first. The audio branch runs only when the current task is not the
        // video task.
        if (videoTask != null && kotlin.jvm.internal.Intrinsics.areEqual(TaskRepository.INSTANCE.getCurrentTask(), DownloadV2Activity.videoTask)) {
            // 400 marks the download as failed; repeated callbacks are ignored.
            if (this.activity.videoState == 400) {
                Logger.log("DownloadV2Activity", "\u4e0b\u8f7derror\uff0c\u91cd\u590d\u56de\u8c03return");
                return kotlin.Unit.INSTANCE;
            }
            // Setting the state before touching the UI sends a second error for the same task into
            // the early return above.
            this.activity.videoState = 400;
            ProgressButton progressButton = this.activity.videoButton;
            if (progressButton != null) {
                progressButton.updateState(this.activity.videoState);
            }
            // videoButton is typed as ProgressButton yet assigned to TextView, so the same view
            // serves both as the state display and as the label.
            TextView label = this.activity.videoButton;
            if (label != null) {
                label.setText(ResourceStrings.getString(2131755147));
            }
            EventTracker stats = EventTracker.INSTANCE;
            TaskInfo task = DownloadV2Activity.videoTask;
            // The static task is null-checked again for each field. A null link or URL is passed to
            // the failure report as it is.
            String ttLink = task != null ? task.getTtLink() : null;
            String url = task != null ? task.getVideoRealUrl() : null;
            stats.reportFailure(ttLink, "activity", "page", url, "video", e.getLocalizedMessage());
            ToastUtils.makeText(this.activity, ResourceStrings.getString(2131755142), Toast.LENGTH_SHORT).show();
        } else if (DownloadV2Activity.audioTask != null && kotlin.jvm.internal.Intrinsics.areEqual(TaskRepository.INSTANCE.getCurrentTask(), DownloadV2Activity.audioTask)) {
            if (this.activity.audioState == 400) {
                Logger.log("DownloadV2Activity", "\u4e0b\u8f7derror\uff0c\u91cd\u590d\u56de\u8c03return");
                return kotlin.Unit.INSTANCE;
            }
            this.activity.audioState = 400;
            ProgressButton progressButton = this.activity.audioButton;
            if (progressButton != null) {
                progressButton.updateState(this.activity.audioState);
            }
            TextView label = this.activity.audioButton;
            if (label != null) {
                label.setText(ResourceStrings.getString(2131755146));
            }
            EventTracker stats = EventTracker.INSTANCE;
            TaskInfo task = DownloadV2Activity.audioTask;
            String ttLink = task != null ? task.getTtLink() : null;
            String url = task != null ? task.getMusicUrl() : null;
            stats.reportFailure(ttLink, "activity", "page", url, "audio", e.getLocalizedMessage());
            ToastUtils.makeText(this.activity, ResourceStrings.getString(2131755142), Toast.LENGTH_SHORT).show();
        }
        // This also runs when neither task matched, so an unrelated error still clears the current
        // task and can show the popup.
        TaskRepository.INSTANCE.clearCurrentTask();
        DownloadV2Activity host = this.activity;
        View anchor = host.parseView;
        Logger.log("DownloadV2Activity", "tryShowReparseTips() called;");
        // Skipped for a finishing or destroyed activity, where attaching a popup window would
        // fail.
        if (!host.isFinishing() && !host.isDestroyed()) {
            PopupWindow shownPopup = host.reparsePopup;
            // At most one popup at a time. A visible one is left alone, and a dismissed or missing
            // one is replaced.
            if (shownPopup == null || !shownPopup.isShowing()) {
                Logger.log("DownloadV2Activity", "more, \u5f39\u7a97\u5c55\u793a\u66f4\u591a");
                View contentView = (host.reparsePopup = new ParsePopup(host)).getContentView();
                PopupWindow widthPopup = host.reparsePopup;
                // The content is measured before showing so its width is known for centring.
                int widthSpec = DeviceUtils.toMeasureSpec(widthPopup.getWidth());
                PopupWindow heightPopup = host.reparsePopup;
                contentView.measure(widthSpec, DeviceUtils.toMeasureSpec(heightPopup.getHeight()));
                anchor.getLocationOnScreen(new int[2]);
                PopupWindow measuredPopup = host.reparsePopup;
                // Example: for an anchor 300 px wide and content 200 px wide, offset is -100 and x
                // is 150 - 100 = 50. The popup starts 50 px in, and its middle lines up with the
                // anchor's middle.
                int offset = -measuredPopup.getContentView().getMeasuredWidth() / 2;
                // Center the popup horizontally under the anchor.
                int x = anchor.getWidth() / 2 + offset;
                ParsePopup reparsePopup = host.reparsePopup;
                // The vertical offset is 0.
                androidx.core.widget.PopupWindowCompat.showAsDropDown(reparsePopup, anchor, x, 0, Gravity.START);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
