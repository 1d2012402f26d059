/*
 * Debug switch on the about screen that flips the stored debug_forbid_ad flag. The new value is
 * the inverse of what preferences hold, with an absent key counting as false. The switch shows the
 * new value, and it is written back with apply.
 */
package app.preview;

import android.content.SharedPreferences;
import android.view.View;

import app.callback.BaseClickListener;
import prefs.PrefsHolder;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;

/**
 * 是否屏蔽广告、debug专用，用于调试广告；
 */
public class DebugAdToggleListener extends BaseClickListener {
    public final AboutUsActivity activity;

    public DebugAdToggleListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        boolean selected = !PrefsHolder.getInstance().getBoolean("debug_forbid_ad", Boolean.FALSE);
        activity.debugForbidAdSwitch.setSelected(selected);
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        // With no preferences object the switch still changes, but nothing is saved.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("debug_forbid_ad", selected);
            editor.apply();
        }
    }
}
