package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

/**
 * Starts an activity without throwing: a context that is not an activity gets NEW_TASK; false
 * when nothing could be started.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger.e("ActivityLauncher", "startActivity() failed: " + e.getMessage(), e);
            return false;
        }
    }
}
