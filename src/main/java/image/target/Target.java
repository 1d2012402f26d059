package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * An interface for receiving loaded resources.
 *
 * @param <R> The type of resource that will be received.
 */
public interface Target<R> extends com.bumptech.glide.manager.LifecycleListener {

    /**
     * Called when the load has finished successfully.
     *
     * @param resource The loaded resource.
     * @param transition The transition for the resource.
     */
    void onResourceReady(R resource, com.bumptech.glide.request.transition.Transition<? super R> transition);

    /**
     * Called when the load fails.
     *
     * @param errorDrawable a drawable to show
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Remove a callback previously added by {@link #getSize(SizeReadyCallback)}.
     *
     * @param cb The callback that was previously passed to {@link #getSize(SizeReadyCallback)}
     */
    void removeCallback(SizeReadyCallback cb);

    /**
     * Called when the resource load is cleared, and provides a placeholder
     * to be shown.
     *
     * @param placeholderDrawable a Drawable to show
     */
    void onLoadCleared(Drawable placeholderDrawable);

    /**
     * Reports the size to use for the resource to the given callback.
     *
     * @param cb A callback to receive the size.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Called when the load starts; typically used to show a placeholder Drawable in the View
     * that the resource is being loaded into.
     *
     * @param placeholderDrawable a Drawable to show while waiting for the resource
     */
    void onLoadStarted(Drawable placeholderDrawable);

    /**
     * Gets the current request for this target.
     */
    com.bumptech.glide.request.Request getRequest();

    /**
     * Sets the current request for this target.
     */
    void setRequest(com.bumptech.glide.request.Request request);
}
