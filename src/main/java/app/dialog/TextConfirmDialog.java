package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import base.ClickAction;
import base.BaseDialog;

import app.callbacks.DialogCallback;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Confirm/cancel dialog that shows a message supplied by the caller. Confirm goes to ClickDispatcher
 * (case 7) and cancel to ClickAction (case 8), each given this dialog.
 */
public final class TextConfirmDialog extends BaseDialog {
    public String message;
    public DialogCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text_confirm;
    }

    @Override
    public void bindViews() {
        TextView messageView = findViewById(R.id.text_confirm_dialog_text);
        // This reads message, so the constructor must assign it first. A null message leaves the
        // text empty.
        messageView.setText(this.message);
        TextView confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new ClickDispatcher(this, 7));
        TextView cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new ClickAction(this, 8));
    }

    public TextConfirmDialog(final Context context,  String message, DialogCallback callback) {
        super(context);
        this.message = message;
        this.callback = callback;
    }
}
