/*
 * Draws a slider on a canvas whose centre handle is dragged horizontally toward a left or right
 * target. The three positions are laid out on the first draw from the handle bitmap's size and the
 * view's measured height, then kept. handleTouch keeps per-handle states and the touch point and
 * requests redraws; draw paints from them. Releasing while on a target calls onSlide(1) for left
 * or onSlide(2) for right.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class SlideHandleController {

    private Bitmap leftIdle;
    private Bitmap leftActive;
    private Bitmap rightIdle;
    private Bitmap rightActive;
    private Bitmap centerIdle;
    private Bitmap highlight;
    private Bitmap handle;
    private Rect leftBounds = null;
    private Rect rightBounds = null;
    private Rect centerBounds = null;
    /**
     * States: 0 idle, 1 a drag is in progress, 2 the drag point is inside this target; centre
     * state 2 means some target holds it.
     */
    private int leftState = 0;
    private int rightState = 0;
    private int centerState = 0;
    /**
     * Only x follows the finger; y stays at the centre handle's centre, which matches both
     * targets' centre y.
     */
    private Point touchPoint = null;
    private OnSlideListener slideListener = null;

    final Context context;
    private final View view;

    private Paint bitmapPaint;

    private Paint altBitmapPaint;

    private Paint textPaint;

    public SlideHandleController(final Context context, final View view) {
        this.context = context;
        this.view = view;
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setAlpha(255);
        this.altBitmapPaint = new Paint();
        this.altBitmapPaint.setDither(true);
        this.altBitmapPaint.setAlpha(255);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setDither(true);
        this.textPaint.setTextSize(20);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Point centerOf(Rect rect) {
        return new Point(rect.centerX(), rect.centerY());
    }

    public static Rect boundsOf(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Uses integer halves. Example: point 100,50 and a 41 by 20 size give 80,40 to 121,60.
     */
    public static Rect rectCenteredAt(Point point, Rect size) {
        int left = point.x - size.width() / 2;
        int top = point.y - size.height() / 2;
        int right = size.width() + left;
        int bottom = size.height() + top;
        return new Rect(left, top, right, bottom);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static Rect placeAnchoredRight(Rect bounds, int canvasWidth, int canvasHeight, int left, int bottom) {
        left = left - bounds.width() / 2;
        bottom = canvasHeight - (bounds.height() + bottom) + (bounds.height() / 2);
        int right = bounds.width() + left;
        int top = bounds.height() + bottom;

        return new Rect(left, bottom, right, top);
    }

    public static void drawBitmapAt(Canvas canvas, Bitmap bitmap, Point leftCenter, Paint bitmapPaint) {
        Rect bounds = boundsOf(bitmap);
        Rect rect = rectCenteredAt(leftCenter, bounds);
        canvas.drawBitmap(bitmap, bounds, rect, bitmapPaint);
    }

    /**
     * Centre x is canvasWidth minus right, centre y canvasHeight minus bottom. Example: 80 wide,
     * width 720, right 40 give left 640, right 720.
     */
    public static Rect placeAnchoredLeft(Rect bounds, int canvasWidth, int canvasHeight, int right, int bottom) {
        int left = canvasWidth - (bounds.width() + right) + (bounds.width() / 2);
        bottom = canvasHeight - (bounds.height() + bottom) + (bounds.height() / 2);
        right = bounds.width() + left;
        int top = bounds.height() + bottom;

        return new Rect(left, bottom, right, top);
    }

    private void layoutHandles(Canvas canvas) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // The same 40 dp sets the left target's centre x and the right target's distance from the
        // right edge, so the two mirror each other.
        int rightPadding = ScreenUtils.dpToPx(context, 40);
        int viewHeight = view.getMeasuredHeight();
        // Each handle's centre y works out to the view's measured height minus 90 dp, whatever the
        // canvas height.
        int bottomPadding = canvasHeight - viewHeight + ScreenUtils.dpToPx(context, 90);

        // Computed once and cached, so later size changes do not move the handles.
        if (leftBounds == null) {
            leftBounds = placeAnchoredRight(boundsOf(handle), canvasWidth, canvasHeight, rightPadding, bottomPadding);
        }

        if (rightBounds == null) {
            rightBounds = placeAnchoredLeft(boundsOf(handle), canvasWidth, canvasHeight, rightPadding, bottomPadding);
        }

        if (centerBounds == null) {
            centerBounds = placeCentered(boundsOf(handle), canvasWidth, canvasHeight, 0, bottomPadding);
            // Until this runs, handleTouch returns false for every event, since centerBounds is
            // still null.
            touchPoint = centerOf(centerBounds);
        }
    }

    public static Rect placeCentered(Rect bounds, int canvasWidth, int canvasHeight, int left, int bottom) {
        // Centre x is half the canvas width plus left. Example: width 720, handle 80, left 0 give
        // left 320.
        left = (canvasWidth / 2) - bounds.width() / 2 + left;
        bottom = canvasHeight - (bounds.height() + bottom) + (bounds.height() / 2);
        int right = bounds.width() + left;
        int top = bounds.height() + bottom;

        return new Rect(left, bottom, right, top);
    }

    public Point getLeftCenter() {
        return centerOf(leftBounds);
    }

    /**
     * Needs centerBounds laid out; handleTouch only calls it after that check.
     */
    public void reset() {
        leftState = 0;
        rightState = 0;
        centerState = 0;
        touchPoint = centerOf(centerBounds);
        view.postInvalidate();
    }

    /**
     * Per side, on target draws the handle then the active icon, in a drag the highlight then the
     * idle icon, else only the idle icon; the centre shows its icon only when idle, the highlight
     * at touchPoint in a drag, and nothing when on target.
     */
    public void draw(Canvas canvas) {
        layoutHandles(canvas);

        if (leftState == 2) {
            drawBitmapAt(canvas, handle, getLeftCenter(), bitmapPaint);
        }

        if (leftState == 1) {
            drawBitmapAt(canvas, highlight, getLeftCenter(), bitmapPaint);
        }

        if (leftState != 2) {
            drawBitmapAt(canvas, leftIdle, getLeftCenter(), bitmapPaint);
        } else {
            drawBitmapAt(canvas, leftActive, getLeftCenter(), bitmapPaint);

        }

        if (rightState == 2) {
            drawBitmapAt(canvas, handle, getRightCenter(), bitmapPaint);
        }

        if (rightState == 1) {
            drawBitmapAt(canvas, highlight, getRightCenter(), bitmapPaint);
        }

        if (rightState != 2) {
            drawBitmapAt(canvas, rightIdle, getRightCenter(), bitmapPaint);
        } else {
            drawBitmapAt(canvas, rightActive, getRightCenter(), bitmapPaint);
        }

        if (centerState == 0) {
            drawBitmapAt(canvas, centerIdle, getCenterPoint(), bitmapPaint);
        }

        if (centerState == 1) {
            drawBitmapAt(canvas, highlight, touchPoint, bitmapPaint);
        }
    }

    public void setSlideListener(OnSlideListener l) {
        this.slideListener = l;
    }

    /**
     * Returns true for a press on the idle centre handle and for moves during that drag; releases,
     * other actions and touches before layout give false.
     */
    public boolean handleTouch(MotionEvent event) {
        boolean isVoiceTouch = false;
        if (centerBounds == null) {
            return isVoiceTouch;
        }

        Point eventPoint = new Point((int) event.getX(), (int) event.getY());
        if (event.getAction() == 0) {
            // A press inside the idle centre handle starts a drag and moves the point to the
            // finger's x; a press elsewhere resets.
            if (centerBounds.contains(eventPoint.x, eventPoint.y) && this.centerState == 0) {

                leftState = 1;
                rightState = 1;
                centerState = 1;
                touchPoint.x = eventPoint.x;
                this.view.postInvalidate();
                isVoiceTouch = true;
            } else {
                reset();
            }

        } else if (event.getAction() == 1) {
            // A slide is reported only if the last move left centre state 2; reset runs before the
            // listener, so the slider is idle when it is notified.
            if (centerState != 2) {
                reset();
            } else if (leftBounds.contains(touchPoint.x, touchPoint.y)) {
                reset();
                if (this.slideListener != null) {
                    this.slideListener.onSlide(1);
                }
            } else if (rightBounds.contains(touchPoint.x, touchPoint.y)) {
                reset();
                if (this.slideListener != null) {
                    this.slideListener.onSlide(2);
                }
            } else {
                reset();
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                reset();

            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                reset();

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Each move first sets all states to 1, then marks the target holding the point,
                // so leaving a target drops its state 2. Example: left target spanning x 0 to 80
                // and finger at x 50 give left and centre state 2.
                if (centerState == 1 || centerState == 2) {
                    leftState = 1;
                    rightState = 1;
                    centerState = 1;
                    touchPoint.x = eventPoint.x;
                    // Posted before the checks below, but the redraw runs later, after those
                    // states are set.
                    this.view.postInvalidate();
                    if (leftBounds.contains(touchPoint.x, touchPoint.y)) {
                        leftState = 2;
                        centerState = 2;
                        isVoiceTouch = true;
                    } else if (rightBounds.contains(touchPoint.x, touchPoint.y)) {
                        rightState = 2;
                        centerState = 2;
                        isVoiceTouch = true;
                    } else {
                        isVoiceTouch = true;
                    }
                } else {
                    // A move with no drag in progress resets.
                    reset();
                }
            }
        }

        return isVoiceTouch;
    }

    public Point getRightCenter() {
        return centerOf(rightBounds);
    }

    public Point getCenterPoint() {
        return centerOf(centerBounds);
    }
}
