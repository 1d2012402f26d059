package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.util.Util;

public abstract class BaseTarget<T> implements Target<T> {

    public final int targetWidth;
    public final int targetHeight;
    public com.bumptech.glide.request.Request request;

    /**
     * Both sizes are fixed to Integer.MIN_VALUE; construction throws unless Util.isValidDimensions accepts that
     * pair.
     */
    public BaseTarget() {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        targetWidth = Integer.MIN_VALUE;
        targetHeight = Integer.MIN_VALUE;
    }

    @Override
    public void onStart() {
        //do nothing
    }

    @Override
    public void onStop() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        //do nothing
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        //do nothing
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        //do nothing
    }

    /**
     * Reports the fixed size at once and keeps no reference to cb, so removeCallback has nothing
     * to undo. cb must be a SingleRequest, or the cast throws.
     */
    @Override
    public final void getSize(SizeReadyCallback cb) {
        ((com.bumptech.glide.request.SingleRequest) cb).onSizeReady(targetWidth, targetHeight);
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        //do nothing
    }

    @Override
    public final com.bumptech.glide.request.Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(com.bumptech.glide.request.Request request) {
        this.request = request;
    }
}
