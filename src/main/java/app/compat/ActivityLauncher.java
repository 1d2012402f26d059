package app.compat;

import android.content.Context;
import android.content.Intent;

import logging.Logger;

/**
 * Starts an activity without letting a missing handler crash the caller.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Returns false when no activity could be started for the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e("ActivityLauncher", "startActivitySafely() failed", e);
            return false;
        }
    }
}
