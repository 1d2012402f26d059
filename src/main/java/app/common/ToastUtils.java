package app.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers. The CharSequence forms return the Toast for the caller to show; the resource-id
 * forms show it at once.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /** Looks the string up on the given context and shows it. */
    public static void showToast(int resId, Context context, int duration) {
        makeText(context, context.getString(resId), duration).show();
    }
}
