package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.Scroller;

import unnamed.BounceScroller;
import unnamed.LogUtil;
import unnamed.ResizedViewGestureListener;
import unnamed.ResizedViewScaleListener;

/**
 * Crop preview of a wallpaper image: the image fills the view's height and can be dragged or
 * flung sideways within its edges. A pinch zooms it for a closer look; on release the zoom
 * bounces back to 1.
 */
public class ResizedView extends ImageView {
  private static final float MIN_SCALE = 0.5f;
  private static final float MAX_SCALE = 3.0f;

  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleDetector;
  private Scroller scroller;
  private BounceScroller scaleAnimator;
  /** Horizontal position of the image's left edge, 0 or less. */
  private float offsetX;
  private float scale = 1.0f;
  private float lastX;
  private float lastY;
  /** True while the zoom animation ran at the last frame. */
  private boolean zooming;

  public ResizedView(Context context) {
    super(context);
    init(context);
  }

  public ResizedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ResizedView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    gestureDetector = new GestureDetector(context, new ResizedViewGestureListener(this));
    scaleDetector = new ScaleGestureDetector(context, new ResizedViewScaleListener(this));
    scroller = new Scroller(context);
    scaleAnimator = new BounceScroller(this, context);
  }

  public static void log(String msg) {
    LogUtil.debug("ResizedView", msg);
  }

  public static boolean isScaling(ResizedView view) {
    return view.scaleDetector.isInProgress() || view.scale != 1.0f;
  }

  /** Stops any fling and zoom animation and shows the image at scale 1 again. */
  public static void resetView(ResizedView view) {
    view.scroller.forceFinished(true);
    view.scaleAnimator.forceFinish();
    view.zooming = false;
    view.scale = 1.0f;
    view.postInvalidate();
  }

  public static void setLastX(ResizedView view, float x) {
    view.lastX = x;
  }

  public static void setLastY(ResizedView view, float y) {
    view.lastY = y;
  }

  public static Scroller getScroller(ResizedView view) {
    return view.scroller;
  }

  public static BounceScroller getScaleAnimator(ResizedView view) {
    return view.scaleAnimator;
  }

  public static float getScale(ResizedView view) {
    return view.scale;
  }

  /**
   * True when moving the image by dx keeps both of its edges outside the view, e.g. a 1500 px
   * wide image in a 1000 px view moves between offsets -500 and 0.
   */
  public static boolean canScrollBy(ResizedView view, float dx) {
    float next = view.offsetX + dx;
    return next <= 0 && next >= view.getMinOffset();
  }

  /**
   * With absolute the scale becomes factor, otherwise it is multiplied by it; kept within 0.5 to
   * 3.
   */
  public static void applyScale(ResizedView view, boolean absolute, float factor) {
    float next = absolute ? factor : view.scale * factor;
    view.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, next));
  }

  public void scrollBy(float dx) {
    offsetX = Math.max(getMinOffset(), Math.min(0, offsetX + dx));
  }

  /** Width of the image drawn at the view's height, or 0 without an image. */
  private float getImageWidth() {
    Drawable drawable = getDrawable();
    if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
      return 0;
    }
    return drawable.getIntrinsicWidth() * (getHeight() / (float) drawable.getIntrinsicHeight());
  }

  private float getMinOffset() {
    return Math.min(0, getWidth() - getImageWidth());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    if (!scaleDetector.isInProgress()) {
      gestureDetector.onTouchEvent(event);
    }
    // A pinch that just ended has started the zoom animation, which runs in computeScroll.
    postInvalidate();
    return true;
  }

  /**
   * Moves the image by the fling's progress since the last frame and steps the zoom animation.
   */
  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      float x = scroller.getCurrX();
      float dx = x - lastX;
      lastX = x;
      lastY = scroller.getCurrY();
      if (!canScrollBy(this, dx)) {
        scroller.forceFinished(true);
      }
      scrollBy(dx);
      postInvalidate();
    }
    // The step that ends the animation returns false but holds the end value, so it is applied
    // once more.
    boolean running = scaleAnimator.computeScroll();
    if (running || zooming) {
      applyScale(this, true, scaleAnimator.getCurrent());
      zooming = running;
      postInvalidate();
    }
  }

  /** Draws the image at the view's height from offsetX, zoomed by scale around the center. */
  @Override
  protected void onDraw(Canvas canvas) {
    Drawable drawable = getDrawable();
    if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
      return;
    }
    float fit = getHeight() / (float) drawable.getIntrinsicHeight();
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    canvas.save();
    canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    canvas.translate(offsetX, 0);
    canvas.scale(fit, fit);
    drawable.draw(canvas);
    canvas.restore();
  }
}
