package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BackgroundManager;
import unnamed.ScreenUtils;

/**
 * Backdrop of the tool panel: draws the part of the blurred wallpaper that lies behind it on
 * screen, so the panel looks like frosted glass over the lock screen.
 */
public class BlurView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final int[] location = new int[2];
    private Bitmap blurredImage;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlurredImage(Bitmap bitmap) {
        if (bitmap != blurredImage) {
            blurredImage = bitmap;
            invalidate();
        }
    }

    /**
     * Takes the blurred wallpaper BackgroundManager holds now.
     */
    public void refresh() {
        setBlurredImage(BackgroundManager.getInstance().getBlurredBackground());
    }

    public void clearBlur() {
        blurredImage = null;
        invalidate();
    }

    /**
     * The bitmap is scaled so its height fills the screen and centred horizontally, then shifted
     * by this view's position on screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = blurredImage;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getHeight() == 0) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        float scale = (float) screenHeight / bitmap.getHeight();
        float offsetX = (screenWidth - bitmap.getWidth() * scale) / 2;
        getLocationOnScreen(location);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX - location[0], -location[1]);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
