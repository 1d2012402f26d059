package device;

import android.content.Context;

/**
 * dp to pixel conversion with the context's display density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
