/*
 * Shows a bitmap scaled so its height fills the screen's long side, centres any width that
 * overhangs the short side, and pans that overhang on a FrameTimer. fitBitmap, run from each image
 * setter, sets scale, scrollable, overflow and the centred scrollOffset, so an image must be set
 * before panning does anything. fling stores a clamped velocity and starts the ticker; advanceView
 * is the static entry into advance, which turns velocity and the accumulated offset into a step
 * for moveBy. moveBy clamps scrollOffset to the overhang and calls applyTranslation, which
 * rebuilds the matrix and copies the translation to an optional following view through
 * applyMatrix.
 */
package com.rendalia.lockscreen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FrameTimer;
import unnamed.ImageRefreshRunnable;
import unnamed.MoveableImageFrameListener;
import unnamed.TickListener;
import unnamed.WallPaperHelper2;

public class MoveableImageView extends ImageView {
    static final Logger logger = LoggerFactory.getLogger(MoveableImageView.class.getSimpleName());

    private float density;
    private FrameTimer ticker;
    private boolean tickEnabled = true;

    // motion
    private Matrix imageMatrix;
    /**
     * Units per second; fling limits it to the range -40..40.
     */
    private float velocity;     // pixels/sec
    /**
     * Accumulated position fed to positionAt; set back to 0 whenever a move hits either end.
     */
    private float offset;       // pixels
    /**
     * Step from the previous tick, reused when a new step jumps by more than 20 pixels.
     */
    private float lastSpeed; // last step

    // image measurements
    private float imageWidth;
    private float scale;
    private int scrollOffset; // left offset of image after scaling (pixels)
    /**
     * Holds the last applied translation, which is the negated scrollOffset, so moveBy's sum test
     * is zero when nothing has changed.
     */
    private int lastScrollOffset; // last applied offset
    /**
     * Equals imageWidth - screenShortSide; only updated for images wider than the screen.
     */
    private float overflow; // image hanging over screen at scale
    private boolean scrollable;
    private float screenShortSide;
    private float screenLongSide;

    // edge damping applies when you get to edge of image
    private float edgeRatio = 0.3f; // ratio of image overflow
    private float edgeFactor;

    // 是否能使用滑动
    private boolean canMove = true;

    /**
     * Gets the same translation on every applyTranslation, drawn at its own scale.
     */
    private MoveableImageView followingView;

    private TickListener tickListener = new MoveableImageFrameListener(this);

    public MoveableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MoveableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoveableImageView(Context context) {
        super(context);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        setScaleType(ScaleType.MATRIX);
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        if(android.os.Build.VERSION.SDK_INT >= 17)
            display.getRealMetrics(metrics);
        else
            display.getMetrics(metrics);

        // Short and long sides are taken regardless of orientation, so scaling is the same in
        // portrait and landscape.
        screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        // Until a bitmap is fitted the image matches the screen width, so nothing is scrollable.
        imageWidth = screenShortSide;

        ticker = new FrameTimer(40);
        imageMatrix = new Matrix();
        resetOffset();
    }

    private void resetOffset() {
        offset = 0;
    }

    private void setImageWidth(float width) {
        scrollOffset = 0;
        imageWidth = width;
        if(imageWidth > screenShortSide) {
            // Centres the overhang, e.g. width 1600 on a 1080 short side gives overflow 520 and
            // scrollOffset 260.
            scrollOffset = (int)((imageWidth - screenShortSide) / 2);
            scrollable = true;
            overflow = imageWidth - screenShortSide;
        } else {
            scrollable = false;
        }

        offset = 0;
        // Set to the matching translation so moveBy does not redraw until the offset really
        // changes.
        lastScrollOffset = -1 * scrollOffset;
    }

    public void stop() {
        ticker.stop();
    }

    /**
     * s == -1 keeps this view's own scale, which is how a leading view passes only its
     * translation.
     */
    void applyMatrix(float s, float x) {
        if(s == -1)
            s = scale;

        lastScrollOffset = (int)x;
        imageMatrix.reset();
        imageMatrix.postScale(s, s);
        imageMatrix.postTranslate(x, 0);
        setImageMatrix(imageMatrix);

        postInvalidate();
    }

    private float positionAt(float v, long dt) {
        // Velocity is per second and dt per millisecond, e.g. offset 0, v 30, dt 40 gives 1.2.
        return offset + dt * v / 1000;
    }

    /**
     * Returns 1 unless the offset is within edgeRatio of an end and moving toward it. With
     * overflow 360, the edges are 108 and 252; offset 54 moving left gives 0.5, and offset 306
     * moving right gives 1 - 54/108 = 0.5. The right side divides by leftEdge because both margins
     * are edgeRatio * overflow. A negative factor past the far end falls back to 1.
     */
    private float edgeDamping(int offset, float velocity) {
        final float leftEdge = edgeRatio * overflow;
        final float rightEdge = (1 - edgeRatio) * overflow;
        if((offset > leftEdge || velocity >= 0)
                && (offset < rightEdge || velocity <= 0)) {
            return 1;
        }
        if(offset <= leftEdge) {
            edgeFactor = (float)offset / leftEdge;
        } else {
            edgeFactor = 1 - ((float)offset - rightEdge) / leftEdge;
            if(edgeFactor < 0)
                edgeFactor = 1;
        }
        return edgeFactor;
    }

    public static void advanceView(final MoveableImageView view, final long dt) {
        view.advance(dt);
    }

    private void advance(long dt) {
        // offset is in pixels; velocity is in pixels/sec
        final float pos = positionAt(velocity, dt);
        // The step grows with the accumulated position, so panning speeds up each tick until the
        // 20-pixel cap. With density 2 the factor is 1, so dt 40 and pos 1.2 give 0.48 pixels.
        float delta = dt * pos / 100 * (density * density * 0.25f);
        delta *= edgeDamping(scrollOffset, velocity);
        // a jump of more than 20 pixels reuses the previous step
        if(Math.abs(delta) > 20)
            delta = lastSpeed;
        // Hitting an end zeroes offset, so speeding up starts over from rest.
        if (moveBy(delta))
            offset = pos;
        else
            offset = 0;
        lastSpeed = delta;
    }

    private boolean moveBy(float dx) {
        boolean canMove = true;
        // The valid range is 0..overflow; a step past either bound pins scrollOffset to that
        // bound.
        if(scrollOffset + dx <= 0 || scrollOffset + dx >= imageWidth - screenShortSide) {
            canMove = false;
            resetOffset();
            if(scrollOffset + dx <= 0)
                scrollOffset = 0;
            else
                scrollOffset = (int)(imageWidth - screenShortSide);
        } else {
            // Rounding means steps under half a pixel leave the offset unchanged, while offset
            // keeps growing in advance until steps become large enough.
            scrollOffset = Math.round(scrollOffset + dx);
        }

        // Redraws only on a whole-pixel change from the last applied translation.
        if(Math.abs(lastScrollOffset + scrollOffset) >= 1) {
            lastScrollOffset = -scrollOffset;

            applyTranslation(-scrollOffset);
            postInvalidate();
        }
        return canMove;
    }

    public void fling(float speed, int duration) {
        startTicker();
        // Speeds beyond ±40 drop to ±30, while values in between pass unchanged, e.g. 50 becomes
        // 30 and 35 stays 35.
        if (speed > 40) {
            speed = 30;
        } else if (speed < -40) {
            speed = -30;
        }
        velocity = speed;
    }

    public void startTicker() {
        // This is a no-op unless the image overhangs, the view is attached, the ticker is idle and
        // WallPaperHelper2.isMoveEnabled allows it.
        if(!scrollable
                || !tickEnabled
                || ticker.isRunning()
                || !WallPaperHelper2.isMoveEnabled(getContext()))
            return;
        ticker.start(tickListener);
        // Cleared after starting so the first tick begins from rest.
        resetOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tick flag follows attachment, so a detached view never restarts its ticker.
        setTickFlag(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setTickFlag(false);
        ticker.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Drawing errors are printed and swallowed, so a bad bitmap does not propagate out of
            // onDraw.
            super.onDraw(canvas);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * The field is only read here; moveBy's local canMove shadows it and does not consult it.
     */
    public static boolean isMovable(MoveableImageView mView){
        return mView.canMove;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if(drawable != null && drawable instanceof BitmapDrawable) {
            final BitmapDrawable d = (BitmapDrawable)drawable;
            fitBitmap(d.getBitmap());
        }

        //如果当前设置的是过渡效果的图片，则单独处理之：取第二层的位图来计算缩放
        if(drawable != null && drawable instanceof TransitionDrawable){
            try{
                TransitionDrawable mTransitionDrawable = (TransitionDrawable) drawable;
                final BitmapDrawable mBitmapDrawable = (BitmapDrawable) mTransitionDrawable.getDrawable(1);
                fitBitmap(mBitmapDrawable.getBitmap());
                // The ticker is halted while the transition runs, and ImageRefreshRunnable is
                // posted 400 ms later; a failed cast is caught below.
                stop();
                postDelayed(new ImageRefreshRunnable(this), 400);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    private void fitBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return;
        try {
            // For example, long side 1920 and a 1000×1200 bitmap give scale 1.6 and scaled width
            // 1600.
            scale = screenLongSide / bitmap.getHeight();
            setImageWidth(bitmap.getWidth() * scale);
            applyTranslation(-scrollOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTranslation(float offset) {
        // The matrix is rebuilt from reset each time, so scale and translation never compound.
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(offset, 0);
        setImageMatrix(imageMatrix);

        if(followingView != null) {
            followingView.applyMatrix(-1, offset);
        }
    }

    public void setTickFlag(boolean value) {
        this.tickEnabled = value;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        final Drawable drawable = getDrawable();
        if(drawable != null && drawable instanceof BitmapDrawable) {
            final BitmapDrawable d = (BitmapDrawable)drawable;
            fitBitmap(d.getBitmap());
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        // ignore
    }

    @Override
    public void setScaleX(float scaleX) {
        // Horizontal scale is folded into the image matrix at the current translation instead of
        // scaling the whole view; setScaleY is ignored.
        applyMatrix(scale * scaleX, lastScrollOffset);
    }

    public void setFollowingMoveableImageView(MoveableImageView followingView) {
        this.followingView = followingView;
    }
}
