package floatview;

import android.app.Service;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import logging.Logger;

import device.DensityUtils;

/**
 * A square view in its own window over other apps, hosted by a service: what the download button
 * and the delete target share. Each places its window and inflates its view itself.
 */
public abstract class FloatWindow {

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public View view;

    public volatile boolean isShowing;

    public FloatViewListener listener;

    private final String tag;

    protected FloatWindow(Service service, String tag, float sizeDp, int flags) {
        this.tag = tag;
        this.windowManager = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = flags;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        int size = (int) DensityUtils.dpToPx(service, sizeDp);
        layoutParams.width = size;
        layoutParams.height = size;
    }

    /** Adds the view's window and tells the listener. */
    protected void add(FloatViewListener listener) {
        this.listener = listener;
        windowManager.addView(view, layoutParams);
        isShowing = true;
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        Logger.i(tag, "dismiss() called;");
        windowManager.removeView(view);
        isShowing = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
