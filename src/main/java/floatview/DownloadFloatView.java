package floatview;

import android.app.Service;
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
 * The floating download button, a 40dp window over other apps hosted by the download service.
 * It can be dragged (onto the delete view to hide it for good) and a tap reads the clipboard.
 */
public class DownloadFloatView {

    public final Service service;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams;

    public View view;

    public volatile boolean isShowing;

    public FloatViewListener listener;

    public DownloadFloatView(Service service) {
        this.service = service;
        this.windowManager = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        int size = (int) DensityUtils.dpToPx(service, 40F);
        layoutParams.width = size;
        layoutParams.height = size;
        // First place: the right edge, a third of the way down.
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        layoutParams.x = metrics.widthPixels - size;
        layoutParams.y = metrics.heightPixels / 3;
    }

    /**
     * Adds the window; x and y of -1 keep the last place.
     */
    public void show(int x, int y, FloatViewListener listener) {
        if (isShowing) {
            return;
        }
        Logger.i("DownloadFloatView", "show() called; x = " + x + ", y = " + y);
        if (x >= 0) {
            layoutParams.x = x;
        }
        if (y >= 0) {
            layoutParams.y = y;
        }
        if (view == null) {
            view = LayoutInflater.from(service).inflate(R.layout.float_view_download, null);
            view.setOnTouchListener(new FloatViewTouchListener(FloatViewType.DOWNLOAD_FLOAT_VIEW,
                    layoutParams, windowManager, new DownloadFloatViewCallback(this)));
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
        Logger.i("DownloadFloatView", "dismiss() called;");
        windowManager.removeView(view);
        isShowing = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
