/*
 * Two-button instruction dialog drawn from the dialog_option_2 layout. Both buttons are wired in
 * bindViews to shared listener classes that each receive this dialog and case number 5, so what a
 * tap does is decided in those classes.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.listeners.ClickDispatcher;
import app.listeners.MultiActionClickListener;

import base.BaseDialog;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class HowToDownloadDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_option_2;
    }

    @Override
    public void bindViews() {
        TextView cancelButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(new ClickDispatcher(this, 5));

        TextView openTikTokButton = findViewById(R.id.tv_continue);
        openTikTokButton.setOnClickListener(new MultiActionClickListener(
                this, 5));
    }

    public HowToDownloadDialog(final Context context) {
        super(context);
    }
}
