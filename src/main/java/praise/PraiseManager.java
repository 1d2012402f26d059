package praise;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.CommonUtils;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHolder;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton; Holder's class initialisation builds it on first access to
 * Holder.instance, reading config and stored times once.
 */
public class PraiseManager {
    public long cancelTimeMs;
    public long doneTimeMs;
    public boolean canceledOutside = true;
    /** Downloads to finish (since the last close or rating) before the prompt shows. */
    public int finishCount;
    /** Days to wait after the prompt was closed. */
    public int retryInterval;
    /** Days to wait after the user rated or gave feedback. */
    public int nextInterval;
    /** The prompt shows only before this time; 0 = no end. */
    public long expiredTimeMs;

    public static final class Holder {
        public static final PraiseManager instance = new PraiseManager();
    }

    private PraiseManager() {
        String config = CommonUtils.getSettingString("praise_dialog_config");
        // When the feature check passes, the vip key replaces the first even if empty, and an
        // empty value then falls back to the built-in JSON.
        if (CommonUtils.isSupportedFeature()) {
            config = CommonUtils.getSettingString("vip_praise_dialog_config");
        }
        // Built-in defaults when no config is available
        if (TextUtils.isEmpty(config)) {
            config = "{\"finish_count\":1,\"expired_time_ms\":1777420452000,\"retry_interval\":0,\"next_interval\":0,\"canceled_outside\":false}";
        }

        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                finishCount = json.optInt("finish_count", 3);
                retryInterval = json.optInt("retry_interval", 3);
                expiredTimeMs = json.optLong("expired_time_ms", 0);
                nextInterval = json.optInt("next_interval", 30);
                // A missing key gives true; a JSON error leaves the field at its initial true.
                canceledOutside = json.optBoolean("canceled_outside", true);
            } catch (JSONException e) {
                Logger.error("PraiseDialogManager", e.getLocalizedMessage(), e);
            }
        }
        SharedPreferences prefs = PrefsHolder.getInstance().preferences;
        int curFinishCount = 0;
        // Null preferences leave each stored value at 0.
        if(prefs != null) {
            curFinishCount = prefs.getInt("xb_cur_finish_count", 0);
        }
        prefs = PrefsHolder.getInstance().preferences;
        long cancelTime = 0;
        if(prefs != null) {
            cancelTime = prefs.getLong("xb_cancel_time_ms", 0);
        }
        cancelTimeMs = cancelTime;
        prefs = PrefsHolder.getInstance().preferences;
        long doneTime = 0;
        if(prefs != null) {
            doneTime = prefs.getLong("xb_done_time_ms", 0);
        }
        doneTimeMs = doneTime;
    }

    public void markDone() {
        // Set in memory first so the value holds even when preferences are null; the two apply()
        // calls write asynchronously and separately.
        doneTimeMs = System.currentTimeMillis();
        PrefsHolder prefsHolder = PrefsHolder.getInstance();
        long doneTime = doneTimeMs;
        SharedPreferences prefs = prefsHolder.preferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("xb_done_time_ms", doneTime);
            editor.apply();
        }
        prefs = PrefsHolder.getInstance().preferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("xb_cur_finish_count", 0);
            editor.apply();
        }
    }

    /**
     * A download finished: counts it (xb_cur_finish_count, reset by close and rating) and shows the
     * prompt over the activity when it is due.
     */
    public void onDownloadFinished(Activity activity) {
        SharedPreferences prefs = PrefsHolder.getInstance().preferences;
        if (prefs == null) {
            return;
        }
        int count = prefs.getInt("xb_cur_finish_count", 0) + 1;
        prefs.edit().putInt("xb_cur_finish_count", count).apply();
        if (shouldShow(count) && !activity.isFinishing()) {
            new PraiseDialog(activity).show();
        }
    }

    /**
     * Due when finishCount downloads have finished, the config has not expired, and the waits after
     * the last close (retryInterval days) and the last rating (nextInterval days) are over.
     */
    public boolean shouldShow(int curFinishCount) {
        long now = System.currentTimeMillis();
        if (expiredTimeMs > 0 && now > expiredTimeMs) {
            return false;
        }
        if (curFinishCount < finishCount) {
            return false;
        }
        if (cancelTimeMs > 0 && now - cancelTimeMs < TimeUnit.DAYS.toMillis(retryInterval)) {
            return false;
        }
        return doneTimeMs <= 0 || now - doneTimeMs >= TimeUnit.DAYS.toMillis(nextInterval);
    }

}
