package app.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * A View.OnClickListener that ignores clicks arriving within MIN_INTERVAL_MS of the last accepted
 * one. Subclasses override one click hook: onViewClick, onSingleClick or onClicked (each defaults
 * to the next, so whichever is overridden runs once per accepted click).
 */
public abstract class BaseClickListener implements View.OnClickListener {
    /** Debounce window. */
    public static final long MIN_INTERVAL_MS = 500L;

    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public void onViewClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
    }
}
