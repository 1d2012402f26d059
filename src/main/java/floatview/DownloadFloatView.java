package floatview;

import android.app.Service;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;

import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The floating download button, a 40dp window over other apps hosted by the download service.
 * It can be dragged (onto the delete view to hide it for good) and a tap reads the clipboard.
 */
public class DownloadFloatView extends FloatWindow {

    public final Service service;

    public DownloadFloatView(Service service) {
        super(service, "DownloadFloatView", 40F, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        this.service = service;
        int size = layoutParams.width;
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
        add(listener);
    }
}
