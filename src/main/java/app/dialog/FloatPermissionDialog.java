/*
 * Modal dialog that asks the user to allow drawing over other apps, then hands off to a guide
 * screen. setListeners dereferences the views that bindViews looks up, so bindViews must run
 * first. The grant button opens the system settings page that suits the OS level and tells the
 * listener to confirm at once. Half a second later it starts a guide activity and closes itself.
 * The close icon reports cancel, and the help link opens a web guide; both close the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CommonUtils;

import base.BaseDialog;

import logging.Logger;

import app.callbacks.DialogCallback;
import app.callback.BaseClickListener;

import permission.FloatPermissionHelper;

import app.common.ResourceStrings;

import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.dialog.GuideFloatPermissionDialog;
import tiktok.video.download.nowatermark.tiktokdownloader.webview.WebViewActivity;

public class FloatPermissionDialog extends BaseDialog {
    /**
     * The views are public and non-final, and they stay null until bindViews runs.
     */
    public TextView grantButton;
    public ImageView closeIcon;
    public TextView helpLink;
    /**
     * Checked for null before each call; the help link never notifies it.
     */
    public DialogCallback listener;

    public FloatPermissionDialog(Context context, DialogCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_float;
    }

    @Override
    public void bindViews() {
        grantButton = findViewById(R.id.tv_confirm);
        closeIcon = findViewById(R.id.dialog_element_close);
        helpLink = findViewById(R.id.dialog_element_help);

        // Back presses and outside taps do not close the dialog, so it ends only through the
        // grant, close or help controls.
        setCancelable(false);
    }

    @Override
    public void setListeners() {
        grantButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The cast assumes the dialog was built with an Activity context; any other
                // context throws ClassCastException on the first tap.
                Activity activity = (Activity) FloatPermissionDialog.this.context;
                // From API 24 up, the standard overlay-permission settings action goes to
                // startActionWithPackageUri; older versions let openPermissionPage pick the page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Logger.logInfo("FloatPermissionCompat5xHelper", "jumpOverlayPermissionPage() 大于等于7.0统一走判断逻辑");
                    FloatPermissionHelper.startActionWithPackageUri(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                } else {
                    Logger.logInfo("FloatPermissionCompat5xHelper", "jumpOverlayPermissionPage() 7以下适配");
                    FloatPermissionHelper.openPermissionPage(activity);
                }
                // Show the guide over the settings page once it has opened
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Context context = FloatPermissionDialog.this.context;
                        CommonUtils.checkParameterNotNull(context, "context");
                        // The dialog stays on screen for the whole 500 ms delay and dismisses
                        // itself only after the guide activity has been started.
                        Intent intent = new Intent(context, GuideFloatPermissionDialog.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        FloatPermissionDialog.this.dismiss();
                    }
                }, 500);
                // Runs straight away, about 500 ms before the guide opens, so the listener sees
                // confirm while this dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // onCancel fires before dismiss, so the listener runs while the dialog is still
                // up.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        helpLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The context is cast to Activity for createIntent, and the page title and URL
                // both come from string resources; no listener method is called on this path.
                context.startActivity(WebViewActivity.createIntent((Activity) context,
                        ResourceStrings.getString(R.string.float_permission_guide),
                        ResourceStrings.getString(R.string.url_float_permission_guide)));
                dismiss();
            }
        });
    }

    @Override
    public void onShow() {

    }
}
