/*
 * Draws a charging battery icon and animates its blink. setBatteryLevel and setCurrentUI store the
 * bar count and colour mode and invalidate only when the value changes. onAttachedToWindow starts
 * BatteryAnimationTimer and onDetachedFromWindow resets it. Each onDraw pass checks that timer:
 * when it has completed, the draw flips the blink phase and starts it again.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BatteryAnimationTimer;

/**
 * Charging battery icon for the lock screen status bar: an outline with 0 to 4 filled bars, where
 * the bar being charged blinks. MODE_DEFAULT draws white, MODE_ALT black for light backgrounds.
 */
public class BatteryView extends View {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    /**
     * Time each blink phase is held, in ms.
     */
    private static final long BLINK_DURATION = 500L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final BatteryAnimationTimer timer;
    private final float density;
    private int level = 0;
    private int mode = MODE_DEFAULT;
    private boolean blinkOn = true;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        timer = new BatteryAnimationTimer(this);
    }

    /**
     * Sets the number of full bars; values outside 0 to 4 are clamped.
     */
    public void setBatteryLevel(int level) {
        // For example, 7 becomes 4 and -1 becomes 0, so onDraw never draws more than four bars.
        int bars = Math.max(0, Math.min(4, level));
        if (bars != this.level) {
            this.level = bars;
            invalidate();
        }
    }

    public void setCurrentUI(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 24 x 12 dp, e.g. 48 x 24 px at density 2, unless the parent's spec
        // dictates otherwise.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer.start(BLINK_DURATION);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.reset();
    }

    /**
     * Each time the blink timer completes, the charging bar flips between shown and hidden and the
     * timer starts again.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any mode other than MODE_ALT draws white.
        int color = mode == MODE_ALT ? Color.BLACK : Color.WHITE;
        float stroke = density;
        float width = getWidth();
        float height = getHeight();
        float tip = 2 * density;

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half the stroke so the line stays inside the view, and it leaves
        // the tip's width free at the right.
        rect.set(stroke / 2, stroke / 2, width - tip - stroke / 2, height - stroke / 2);
        canvas.drawRect(rect, paint);

        paint.setStyle(Paint.Style.FILL);
        // The tip fills the middle third of the height at the right edge.
        rect.set(width - tip, height / 3, width, height * 2 / 3);
        canvas.drawRect(rect, paint);

        float gap = stroke;
        float innerLeft = 2 * stroke;
        float innerWidth = width - tip - 4 * stroke;
        // Example at density 2 in a 48 x 24 view: tip 4, innerWidth 48 - 4 - 8 = 36, barWidth (36
        // - 6) / 4 = 7.5, so bars start at 4, 13.5, 23 and 32.5.
        float barWidth = (innerWidth - 3 * gap) / 4;
        // In the "on" phase, one bar beyond the level is drawn as the bar being charged, e.g.
        // level 2 shows 3 then 2. A full battery (level 4) does not blink.
        int shown = level < 4 && blinkOn ? level + 1 : level;
        for (int i = 0; i < shown; i++) {
            float left = innerLeft + i * (barWidth + gap);
            rect.set(left, 2 * stroke, left + barWidth, height - 2 * stroke);
            canvas.drawRect(rect, paint);
        }

        if (timer.isComplete()) {
            blinkOn = !blinkOn;
            timer.start(BLINK_DURATION);
        }
    }
}
