/*
 * Shows a loaded Bitmap by handing it to the wrapped ImageView's setImageBitmap, including the
 * null sent when the base class clears the view.
 */
package image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends ImageViewTarget<Bitmap> {

    public ImageViewBitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
