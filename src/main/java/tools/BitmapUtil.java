/*
 * Turns a Drawable into a new ARGB bitmap, and gives a cheap blur that loses detail by shrinking a
 * bitmap and scaling it back up with filtering.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    public static Bitmap toBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // The bounds are saved and restored afterwards, so the caller's drawable keeps its layout.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }

    /** Blurs by scaling down by radius / 10 and back up with filtering. */
    public static Bitmap blur(Bitmap source, int radius, boolean recycleSource) {
        // With radius 25 the factor is 2, so a 200×100 source shrinks to 100×50 and is scaled
        // back; any radius under 20 gives factor 1, which means no blur.
        int factor = Math.max(1, radius / 10);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (recycleSource) {
            // Recycled only after both scalings, because the first one reads source.
            source.recycle();
        }
        return result;
    }
}
