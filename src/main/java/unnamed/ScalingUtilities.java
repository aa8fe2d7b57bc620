/*
 * Stretches a bitmap to an exact size with filtering, ignoring its aspect ratio.
 */
package unnamed;

import android.graphics.Bitmap;

public class ScalingUtilities {
    /** The bitmap stretched to width x height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
