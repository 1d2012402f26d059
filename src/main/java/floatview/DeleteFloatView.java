package floatview;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import logging.Logger;

import r3.DensityUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The delete target shown at the bottom centre while the download button is dragged. centerX and
 * centerY are its centre in screen pixels; a drop within 88dp of it hides the button for good.
 */
public class DeleteFloatView {

    public final Context context;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams;

    public View view;

    public volatile boolean isShowing;

    public int centerX;

    public int centerY;

    public FloatViewListener listener;

    public DeleteFloatView(Service service) {
        this.context = service;
        this.windowManager = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Touches pass through to the dragged button underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        int size = (int) DensityUtils.dpToPx(service, 64F);
        layoutParams.width = size;
        layoutParams.height = size;
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        centerX = metrics.widthPixels / 2;
        centerY = metrics.heightPixels - (int) DensityUtils.dpToPx(service, 80F);
        layoutParams.x = centerX - size / 2;
        layoutParams.y = centerY - size / 2;
    }

    public void show(FloatViewListener listener) {
        if (isShowing) {
            return;
        }
        Logger.i("DeleteFloatView", "show() called;");
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.float_view_delete, null);
        }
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
        Logger.i("DeleteFloatView", "dismiss() called;");
        windowManager.removeView(view);
        isShowing = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
