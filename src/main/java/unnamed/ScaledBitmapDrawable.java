package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A background bitmap that reports its own pixel size, whatever the screen density, so that an image
 * matrix worked out from the bitmap fits it.
 */
public class ScaledBitmapDrawable extends BitmapDrawable {

    public ScaledBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public int getIntrinsicWidth() {
        return getBitmap() == null ? -1 : getBitmap().getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBitmap() == null ? -1 : getBitmap().getHeight();
    }
}
