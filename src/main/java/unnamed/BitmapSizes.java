/*
 * Estimates a bitmap's memory in bytes. Null or recycled bitmaps count as 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;

public class BitmapSizes {

    @SuppressLint("NewApi")
	public static int sizeInBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        int result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            // getByteCount needs API 12, so older devices assume four bytes per pixel; a 48x48
            // icon counts as 9216 bytes.
            result = bitmap.getWidth() * bitmap.getHeight() * 4; // ARGB_8888
        } else {
            result = bitmap.getByteCount();
        }

        return result;
    }
}
