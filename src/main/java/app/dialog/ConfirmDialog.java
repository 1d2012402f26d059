package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.listeners.ClickDispatcher;
import base.ActionClickListener;
import base.BaseDialog;
import app.callbacks.DialogCallback;
import app.util.CommonUtils;
import app.common.ResourceStrings;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Confirm/cancel dialog. Texts are applied in bindViews, and a null text shows as an empty string.
 */
public final class ConfirmDialog extends BaseDialog {

    public String title;
    public String okText;
    public String cancelText;
    public DialogCallback callback;

    public ConfirmDialog(
            Context context,
            String title,
            String okText,
            String cancelText,
            DialogCallback callback) {
        super(context);
        // Only context and okText are checked. title, cancelText and callback may be null.
        CommonUtils.checkParameterNotNull(context, "context");
        CommonUtils.checkParameterNotNull(okText, "okText");

        this.callback = callback;
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * The form the download and history screens use: a title line and a message shown together,
     * with the standard confirm and cancel buttons. The flag is not read. "Confirm" labels the
     * button that calls onConfirm, which bindViews wires to the cancelText view.
     */
    public ConfirmDialog(Context context, String title, String message, int flag, DialogCallback callback) {
        this(context, title + "\n" + message, ResourceStrings.getString(R.string.cancel),
                ResourceStrings.getString(R.string.confirm), callback);
    }

    @Override
    public int getLayoutId() {
        return 2131427402;
    }

    @Override
    public void bindViews() {
        // Each view is optional, and a missing one is skipped without error.
        TextView titleView = findViewById(2131231383);
        if (titleView != null) {
            titleView.setText(title != null ? title : "");
        }

        TextView confirmBtn = findViewById(2131231365);
        if (confirmBtn != null) {
            confirmBtn.setText(okText != null ? okText : "");
            // Confirm dispatches action code 6 and cancel code 4.
            confirmBtn.setOnClickListener(new ActionClickListener(this, 6));
        }

        TextView cancelBtn = findViewById(2131231364);
        if (cancelBtn != null) {
            cancelBtn.setText(cancelText != null ? cancelText : "");
            cancelBtn.setOnClickListener(new ClickDispatcher(this, 4));
        }
    }
}
