/*
 * Shows a loaded Drawable by passing it to the wrapped ImageView's setImageDrawable; the base
 * class passes null here when it clears the view.
 */
package image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends ImageViewTarget<Drawable> {

    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
