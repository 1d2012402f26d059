package image.target;

import android.graphics.drawable.Drawable;

import image.target.f_2;

import d3.j_2;

public abstract class BaseTarget<T> implements Target2<T> {

    public final int targetWidth;
    public final int targetHeight;
    public z2.b_2 request;

    /**
     * Both sizes are fixed to Integer.MIN_VALUE; construction throws unless j_2.i accepts that
     * pair.
     */
    public BaseTarget() {
        if (!j_2.i(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        targetWidth = Integer.MIN_VALUE;
        targetHeight = Integer.MIN_VALUE;
    }

    @Override
    public void i() {
        //do nothing
    }

    @Override
    public void onStop() {
        //do nothing
    }

    @Override
    public void j() {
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
     * to undo. cb must be a z2.g_2, or the cast throws.
     */
    @Override
    public final void getSize(f_2 cb) {
        ((z2.g_2) cb).d(targetWidth, targetHeight);
    }

    @Override
    public final void removeCallback(f_2 cb) {
        //do nothing
    }

    @Override
    public final z2.b_2 getRequest() {
        return request;
    }

    @Override
    public final void setRequest(z2.b_2 request) {
        this.request = request;
    }
}
