/*
 * Builds a spinner-and-text dialog in code, without a layout resource, and sends the back key
 * through an optional BackPressHandler before the dialog's own handling. The save-audio click
 * listeners create it non-cancelable and assign onBackAction directly.
 */
package app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import handler.BackPressHandler;

/**
 * A progress dialog with a message. While a back-press listener is set it sees the back key first;
 * when it consumes it the dialog stays open, otherwise the usual back handling applies.
 */
public class LoadingDialog extends AppCompatDialog {
    public BackPressHandler onBackAction;
    private final TextView messageView;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        // Converts 20dp to pixels for the current density, so density 2.0 gives 40px, and the cast
        // drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        messageView = new TextView(context);
        // Only the left side is padded, to separate the text from the spinner.
        messageView.setPadding(pad, 0, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        setContentView(layout);
        // With cancelable false, the super.onBackPressed fallback does not dismiss, so back only
        // acts through the handler.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnBackListener(BackPressHandler listener) {
        this.onBackAction = listener;
    }

    @Override
    public void onBackPressed() {
        // The field is read once into a local so that the null check and the call see the same
        // handler.
        BackPressHandler handler = onBackAction;
        if (handler != null && handler.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
