/*
 * Handles a failed download for whichever of DownloadActivity's video or audio tasks is
 * TaskRepository's current task. It sets that task's state to 400, updates its ProgressButton and
 * label, reports the failure through EventTracker and shows a toast. A repeat failure for a task
 * already at 400 is logged and returns at once, so the current task is not cleared and no popup
 * appears. Otherwise the current task is cleared and, while the activity is alive, a ParsePopup is
 * shown below parseView. The state fields it writes are the same ones the progress, stop and
 * finished handlers read and write.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dream.era.tools.download.database.TaskInfo;

import app.util.CommonUtils;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import androidx.core.widget.PopupWindowCompat;
import app.dialog.ParsePopup;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import logging.Logger;
import kotlin.Unit;
import analytics.EventTracker;
import repository.TaskRepository;
import app.util.DeviceUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.view.ProgressButton;

public final class DownloadErrorHandler extends Lambda implements Function1 {
    public final DownloadActivity activity;

    @Override
    public Object invoke(Object error) {
        // The cast assumes the callback always passes an Exception; any other type throws
        // ClassCastException here.
        Exception exc = (Exception) error;
        CommonUtils.checkParameterNotNull(exc, "e");
        StringBuilder sb = new StringBuilder();
        sb.append("onError() msg = ");
        sb.append(exc.getLocalizedMessage());
        Logger.debug("DownloadActivity", sb.toString());
        String url = null;
        // Video is checked first, and audio only when the current task is not the video task. When
        // neither matches, no state changes, but the task is still cleared and the popup still
        // shown below.
        if (DownloadActivity.videoTask != null && CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.videoTask)) {
            // 400 guards against duplicate callbacks: the first error for a task does the work,
            // and later ones return early.
            if (this.activity.videoState != 400) {
                this.activity.videoState = 400;
                ProgressButton button = this.activity.videoButton;
                if (button != null) {
                    button.updateState(this.activity.videoState);
                }
                TextView textView = this.activity.videoButton;
                if (textView != null) {
                    textView.setText(ResourceStrings.getString(2131755147));
                }
                EventTracker reporter = EventTracker.INSTANCE;
                TaskInfo task = DownloadActivity.videoTask;
                // The task is read again from the static field; a null task passes a null link and
                // a null url to the report.
                String ttLink = task != null ? task.getTtLink() : null;
                if (task != null) {
                    url = task.getVideoRealUrl();
                }
                reporter.reportFailure(ttLink, "activity", "page", url, "video", exc.getLocalizedMessage());
                ToastUtils.makeText(this.activity, ResourceStrings.getString(2131755142), Toast.LENGTH_SHORT).show();
            } else {
                Logger.debug("DownloadActivity", "下载error，重复回调return");
                return Unit.INSTANCE;
            }
        } else if (!(DownloadActivity.audioTask == null || !CommonUtils.equalsNullSafe(TaskRepository.INSTANCE.getCurrentTask(), DownloadActivity.audioTask))) {
            if (this.activity.audioState != 400) {
                this.activity.audioState = 400;
                ProgressButton button = this.activity.audioButton;
                if (button != null) {
                    button.updateState(this.activity.audioState);
                }
                TextView textView = this.activity.audioButton;
                if (textView != null) {
                    textView.setText(ResourceStrings.getString(2131755146));
                }
                EventTracker reporter = EventTracker.INSTANCE;
                TaskInfo task = DownloadActivity.audioTask;
                String ttLink = task != null ? task.getTtLink() : null;
                if (task != null) {
                    url = task.getMusicUrl();
                }
                reporter.reportFailure(ttLink, "activity", "page", url, "audio", exc.getLocalizedMessage());
                ToastUtils.makeText(this.activity, ResourceStrings.getString(2131755142), Toast.LENGTH_SHORT).show();
            } else {
                Logger.debug("DownloadActivity", "下载error，重复回调return");
                return Unit.INSTANCE;
            }
        }
        // Reached after the first error for either task, or when neither task is current;
        // duplicate errors have already returned and skip this.
        TaskRepository.INSTANCE.clearCurrentTask();
        // Show the re-parse tips popup centred above the share view.
        DownloadActivity downloadActivity = this.activity;
        View anchor = downloadActivity.parseView;
        // parseView must be set before any error arrives, or this throws.
        CommonUtils.throwIfNull(anchor);
        Logger.debug("DownloadActivity", "tryShowReparseTips() called;");
        // No popup work is done once the activity is finishing or destroyed, because the window
        // would have nothing to attach to.
        if (!downloadActivity.isFinishing() && !downloadActivity.isDestroyed()) {
            PopupWindow window = downloadActivity.reparsePopup;
            // Only one popup at a time: a popup that is showing is left alone, otherwise a new
            // ParsePopup replaces the field.
            if (window == null || !window.isShowing()) {
                Logger.debug("DownloadActivity", "more, 弹窗展示更多");
                View contentView = (downloadActivity.reparsePopup = new ParsePopup(downloadActivity)).getContentView();
                CommonUtils.throwNpeMustNotBeNull(contentView, "reparsePopup!!.contentView");
                PopupWindow widthPopup = downloadActivity.reparsePopup;
                CommonUtils.throwIfNull(widthPopup);
                int widthSpec = DeviceUtils.toMeasureSpec(widthPopup.getWidth());
                PopupWindow heightPopup = downloadActivity.reparsePopup;
                CommonUtils.throwIfNull(heightPopup);
                // Measuring first is what gives getMeasuredWidth a value below. Without it the
                // width reads 0 and x puts the popup's left edge at the anchor's centre.
                contentView.measure(widthSpec, DeviceUtils.toMeasureSpec(heightPopup.getHeight()));
                anchor.getLocationOnScreen(new int[2]);
                PopupWindow measuredPopup = downloadActivity.reparsePopup;
                CommonUtils.throwIfNull(measuredPopup);
                // Example: an anchor 300 wide and content 120 wide give x = 150 - 60 = 90,
                // centring the popup under the anchor.
                int offset = -measuredPopup.getContentView().getMeasuredWidth() / 2;
                int x = anchor.getWidth() / 2 + offset;
                ParsePopup popup = downloadActivity.reparsePopup;
                CommonUtils.throwIfNull(popup);
                // y is 0, so the popup sits directly below the anchor, with x counted from the
                // anchor's start edge.
                PopupWindowCompat.showAsDropDown(popup, anchor, x, 0, Gravity.START);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * super(1) records arity 1 for the Lambda. The activity passed here owns every state field and
     * view that invoke touches.
     */
    public DownloadErrorHandler(DownloadActivity activity) {
        super(1);
        this.activity = activity;
    }
}
