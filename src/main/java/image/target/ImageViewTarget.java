package image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

    /**
     * The current {@link Animatable} if it exists.
     */
    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Sets the given bitmap or drawable on the view.
     *
     * @param resource The bitmap or drawable to display.
     */
    public abstract void setResource(Z resource);

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // The animation must be stopped here because setResourceInternal(null) only drops the
        // reference and never stops it.
        if (animatable != null) {
            animatable.stop();
        }
        // The resource is cleared before the placeholder is set; in the reverse order the
        // placeholder would be replaced by null.
        setResourceInternal(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setResourceInternal(null);
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.transition.Transition<? super Z> glideAnimation) {
        setResourceInternal(resource);
    }

    /**
     * Sets the given resource on the view using {@link #setResource(Object)}, and then starts the animation if
     * the resource is {@link Animatable}.
     *
     * @param resource The bitmap or drawable to display.
     */
    public final void setResourceInternal(Z resource) {
        setResource(resource);
        // Only an Animatable resource is kept and started. Any other value, including null, clears
        // the field, so onStart() and onStop() then do nothing.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
