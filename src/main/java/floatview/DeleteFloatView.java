package floatview;

import android.app.Service;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;

import logging.Logger;

import device.DensityUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The delete target shown at the bottom centre while the download button is dragged. centerX and
 * centerY are its centre in screen pixels; a drop within 88dp of it hides the button for good.
 */
public class DeleteFloatView extends FloatWindow {

    public final Context context;

    public int centerX;

    public int centerY;

    public DeleteFloatView(Service service) {
        // Touches pass through to the dragged button underneath.
        super(service, "DeleteFloatView", 64F, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.context = service;
        int size = layoutParams.width;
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
        add(listener);
    }
}
