package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import unnamed.AnimationUtils2;
import unnamed.AnimatorSetStarter;
import unnamed.CleanMemoryFloatUpdateListener;
import unnamed.CleanMemoryIntUpdateListener;
import unnamed.CleanMemoryStartListener;
import unnamed.CleanMemoryStartedListener;
import unnamed.CleanMemoryViewRemover;
import unnamed.DelayedTaskRunnable;
import unnamed.RunnableAnimatorEndListener;
import unnamed.ScreenUtils;

/**
 * Full-screen overlay played right after unlock. It keeps showing the lock screen's blurred
 * wallpaper, sweeps a band of light down it while background processes are killed, shows the
 * freed memory and then fades out, revealing what lies beneath.
 */
public class CleanMemoryView extends View {

    /**
     * Length of the light sweep, in ms. DelayedTaskRunnable shows the result no sooner than
     * 1500 ms after the start, so the sweep has ended by then.
     */
    private static final long SHINE_DURATION = 1500L;
    private static final long FADE_DURATION = 400L;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shinePaint = new Paint();
    private Bitmap blurred;
    private final Matrix matrix;
    private final float alpha;
    private final int shineHeight;
    private float progress = 0f;
    private boolean shineMode = false;
    private int shineTop;

    private CleanMemoryView(Context context, Bitmap blurred, Matrix matrix, float alpha) {
        super(context);
        this.blurred = blurred;
        this.matrix = matrix;
        this.alpha = alpha;
        this.shineHeight = ScreenUtils.getScreenHeight(context) / 6;
        this.shineTop = -shineHeight;
        shinePaint.setShader(new LinearGradient(0, 0, 0, shineHeight,
                new int[]{Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
    }

    /**
     * Adds the overlay window and cleans memory on a worker thread. The blurred bitmap is copied,
     * so the caller's bitmap is never recycled here. done runs when the overlay has faded out, or
     * at once if the window cannot be added.
     */
    public static void startClean(Context context, Bitmap blurred, Matrix matrix, float alpha, Runnable done) {
        Bitmap copy = null;
        if (blurred != null && !blurred.isRecycled()) {
            try {
                copy = blurred.copy(blurred.getConfig() != null ? blurred.getConfig() : Bitmap.Config.ARGB_8888, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        final CleanMemoryView view = new CleanMemoryView(context, copy,
                matrix != null ? new Matrix(matrix) : new Matrix(), alpha);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        final WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
            view.recycleBitmaps();
            if (done != null) {
                done.run();
            }
            return;
        }

        ValueAnimator shine = ValueAnimator.ofFloat(-view.shineHeight, ScreenUtils.getScreenHeight(context));
        shine.setDuration(SHINE_DURATION);
        shine.setInterpolator(AnimationUtils2.getLinearInterpolator());
        shine.addUpdateListener(new CleanMemoryIntUpdateListener(view));
        shine.addListener(new CleanMemoryStartedListener(view));
        AnimatorSet enter = new AnimatorSet();
        enter.play(shine);

        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.setDuration(FADE_DURATION);
        fade.addUpdateListener(new CleanMemoryFloatUpdateListener(view));
        fade.addListener(new CleanMemoryStartListener(view));
        AnimatorSet exit = new AnimatorSet();
        exit.play(fade);
        exit.addListener(new RunnableAnimatorEndListener(view, new CleanMemoryViewRemover(windowManager, view)));
        exit.addListener(new RunnableAnimatorEndListener(view, done));

        Handler handler = new Handler();
        handler.post(new AnimatorSetStarter(view, enter));
        // The freed amount is shown first, then the overlay fades out.
        Thread cleaner = new Thread(new DelayedTaskRunnable(context, System.currentTimeMillis(), handler,
                new AnimatorSetStarter(view, exit)));
        cleaner.setPriority(Thread.MIN_PRIORITY);
        cleaner.start();
    }

    public static void setProgress(CleanMemoryView view, float progress) {
        view.progress = progress;
    }

    public static void setShineMode(CleanMemoryView view, boolean shineMode) {
        view.shineMode = shineMode;
    }

    public static void setShineTop(CleanMemoryView view, int shineTop) {
        view.shineTop = shineTop;
    }

    public void recycleBitmaps() {
        if (blurred != null && !blurred.isRecycled()) {
            blurred.recycle();
        }
        blurred = null;
    }

    /**
     * The wallpaper fades out as progress goes from 0 to 1.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int opacity = (int) (255 * alpha * (1f - progress));
        if (blurred != null && !blurred.isRecycled()) {
            paint.setAlpha(Math.max(0, Math.min(255, opacity)));
            canvas.drawBitmap(blurred, matrix, paint);
        }
        if (shineMode) {
            canvas.save();
            canvas.translate(0, shineTop);
            canvas.drawRect(0, 0, getWidth(), shineHeight, shinePaint);
            canvas.restore();
        }
    }
}
