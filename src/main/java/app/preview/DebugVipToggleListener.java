/*
 * Debug switch on the about screen that forces or lifts VIP status. It inverts the current isVip
 * answer from the billing connection and shows it on the switch. It then stores it under
 * key_google_debug_force_vip and passes it to the global SDK session.
 */
package app.preview;

import android.content.SharedPreferences;
import android.view.View;

import adcode.ADCodeUtils;
import app.callback.BaseClickListener;
import prefs.PrefsHolder;
import globalsdk.IGlobalSDKApi;
import store.BillingConnection;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;

/**
 * 关于页切换是否强制为Vip用户。
 * 仅用于开发调试
 */
public class DebugVipToggleListener extends BaseClickListener {
    public final AboutUsActivity activity;

    public DebugVipToggleListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The toggle starts from the live VIP state rather than the stored key, so a click during
        // a VIP session always produces false.
        boolean selected = !BillingConnection.Holder.INSTANCE.isVip();
        activity.debugVipSwitch.setSelected(selected);
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("key_google_debug_force_vip", selected);
            editor.apply();
        }
        // 修改会话 强制为Vip
        IGlobalSDKApi userSDK = ADCodeUtils.getGlobalSdk();
        // When no SDK instance is available, only the switch and the stored key change.
        if (null != userSDK) {
            userSDK.setForceVip(selected);
        }
    }
}
