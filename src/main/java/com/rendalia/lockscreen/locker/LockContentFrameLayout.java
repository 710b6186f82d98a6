/*
 * Slides a content view (set by setRightContent) and a password panel together along one axis:
 * horizontal (0) or vertical (1). A dimming mask lies beneath the panel. Positions arrive three
 * ways: drag deltas through dragBy, absolute moves through moveTo and onCameraProgressChanged, and
 * Scroller animations stepped in computeScroll. Each path updates the rightX/rightY and
 * passwordX/passwordY pairs and then calls updateState. updateState reports progress, fades the
 * mask, runs the one-shot success action at origin and, with a password set, hides the content
 * once fully open. setRightContent must be called before any move, since moveTo and dragBy use the
 * content view without a null check.
 */
package com.rendalia.lockscreen.locker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.nineoldandroids.view.ViewHelper;

import unnamed.ProgressCallback;
import unnamed.LockModeHelper;
import unnamed.AnimationUtils2;
import unnamed.LogUtil;

public class LockContentFrameLayout extends FrameLayout {

    public static String TAG = "LockContentFrameLayout";

    /**
     * Replaced on every scrollHorizontal or scrollVertical call; computeScroll feeds its current x
     * or y to moveTo until it finishes.
     */
    private Scroller scroller;

    private ViewGroup rightContent;

    private PasswordContainer passwordContainer;

    /**
     * Read in init and again on every attach; while false, the moves keep the password panel GONE.
     */
    private boolean hasPassword;

    // 0: horizontal slide, 1: vertical slide
    private int orientation = 0;

    private int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;

    private ProgressCallback moveListener;

    /**
     * Smaller and larger side of the real display, so slide distances do not depend on rotation:
     * horizontal travel is shortSide, vertical travel is longSide.
     */
    private int shortSide;
    private int longSide;

    /**
     * Panel offsets kept one screen side away from the content: horizontally passwordX = rightX -
     * shortSide, vertically passwordY = rightY + longSide.
     */
    private int passwordX;
    private int passwordY;

    /**
     * Content offset on the active axis: rightX runs from 0 (closed) to shortSide, and rightY runs
     * from 0 down to -longSide.
     */
    private int rightX;
    private int rightY;

    /**
     * One-shot action: updateState runs it and clears it the next time the content is at origin.
     */
    private Runnable onPasswordSuccess;

    /**
     * Release without a fling: scrollHorizontal picks the nearer end using its two-thirds
     * threshold.
     */
    public void settleHorizontal() {
        scrollHorizontal(false, false);
    }

    /**
     * Added in init before the password panel, so it draws beneath it; its alpha follows the open
     * fraction.
     */
    private View maskView;

    private boolean isFullyOpen() {
        if (orientation == 0) {
            return rightX == shortSide;
        } else {
            return rightY == -longSide;
        }
    }

    /**
     * Runs after every position change. The listener gets the raw offset on the active axis. The
     * success action fires at origin whether or not a password is set. The visibility, mask and
     * panel reset below apply only when a password is set.
     */
    private void updateState() {

        if (moveListener != null) {
            int pos = rightX;
            if (orientation == 1) {
                pos = rightY;
            }
            moveListener.onProgressChanged(pos, orientation);
        }

        // Clearing after the run keeps later frames at origin from firing it again.
        if (isAtOrigin() && onPasswordSuccess != null) {
            onPasswordSuccess.run();
            onPasswordSuccess = null;
        }

        if (hasPassword) {

            // Once fully open the panel covers the screen, so the content is hidden; at any other
            // offset both are visible.
            if (isFullyOpen()) {
                rightContent.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.VISIBLE);
            } else {
                rightContent.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.VISIBLE);
            }

            if (orientation == 0) {
                // Alpha equals the open fraction: rightX 540 of 1080 gives 0.5, and rightY -960 of
                // longSide 1920 also gives 0.5.
                setMaskAlpha((float) rightX / shortSide);
            } else {
                setMaskAlpha((float) -rightY / (float) longSide);
            }

            // Back at origin the panel's current input view is re-shown through showPasswordView.
            if (isAtOrigin()) {
                passwordContainer.showPasswordView();
            }
        }
    }

    private void setMaskAlpha(float alpha) {
        AnimationUtils2.setAlphaVisible(maskView, alpha);
    }

    /**
     * Places the content at an absolute offset and the panel one screen side behind it, with no
     * clamping, unlike dragBy; computeScroll calls this for each animation frame.
     */
    public void moveTo(final int pos) {
        if (orientation == 0) {
            ViewHelper.setTranslationX(rightContent, pos);
            if (hasPassword) {
                passwordContainer.setVisibility(View.VISIBLE);
                // Panel sits one shortSide to the left: pos 1080 on a 1080-wide screen puts it at
                // 0, covering the screen.
                final int dest = pos - shortSide;
                ViewHelper.setTranslationX(passwordContainer, dest);
            } else {
                passwordContainer.setVisibility(View.GONE);
            }
            passwordX = pos - shortSide;
            rightX = pos;
        } else {
            ViewHelper.setTranslationY(rightContent, pos);
            if (hasPassword) {
                passwordContainer.setVisibility(View.VISIBLE);
                // Panel sits one longSide below the content, so pos -longSide brings it to 0.
                final int dest = longSide + pos;
                ViewHelper.setTranslationY(passwordContainer, dest);
            } else {
                passwordContainer.setVisibility(View.GONE);
            }

            passwordY = longSide + pos;

            rightY = pos;

        }

        updateState();
    }

    /**
     * Orientation first, because a change of axis makes setOrientation reset both views'
     * translations, which would undo the move if done afterwards.
     */
    public void setOrientationAndPosition(int pos, int orientation) {
        setOrientation(orientation);
        moveTo(pos);
    }

    private void createMaskView() {
        View mv = new View(getContext());
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(matchParent, matchParent);
        // Semi-transparent black, started at alpha 0 so it stays invisible until the content
        // moves.
        mv.setBackgroundColor(0x88000000);
        addView(mv, params);
        this.maskView = mv;
        AnimationUtils2.setAlphaVisible(maskView, 0f);
    }

    @SuppressLint("NewApi")
    private void init() {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRealMetrics, available from API 17, includes the system bars; older versions fall
        // back to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        LogUtil.info(TAG, "screenwidth=" + shortSide + "," + "screenheight=" + longSide);

        createMaskView();

        // This local shadows the field; setPasswordContent assigns the field, so
        // this.passwordContainer below is the same view.
        PasswordContainer passwordContainer = new PasswordContainer(getContext());
        addView(passwordContainer);
        passwordContainer.setVisibility(View.VISIBLE);

        setPasswordContent(passwordContainer);

        passwordContainer.setParentContainer(this);

        hasPassword = LockModeHelper.hasPassword(getContext());

        // Stays hidden until a move or setOrientation shows it.
        this.passwordContainer.setVisibility(View.GONE);

    }

    /**
     * Both pairs of bounds are one shortSide apart, so clamping keeps the pair in step: rightX
     * 1100 becomes 1080 and passwordX 20 becomes 0.
     */
    private void clampX() {
        if (passwordX < -shortSide) {
            passwordX = -shortSide;
        } else if (passwordX > 0) {
            passwordX = 0;
        }

        if (rightX < 0) {
            rightX = 0;
        } else if (rightX > shortSide) {
            rightX = shortSide;
        }

    }

    /**
     * Same rule vertically: rightY -2000 becomes -1920 and passwordY -80 becomes 0, still one
     * longSide apart.
     */
    private void clampY() {
        if (passwordY > longSide) {
            passwordY = longSide;
        } else if (passwordY < 0) {
            passwordY = 0;
        }

        if (rightY > 0) {
            rightY = 0;
        } else if (rightY < -longSide){
            rightY = -longSide;
        }

    }


    /**
     * Adds a finger delta to both offsets on the active axis, clamps them, then applies the
     * translations. It relies on the pair already being in step from moveTo, reset or an earlier
     * drag.
     */
    public void dragBy(int distance) {
        if (orientation == 0) {
            passwordX = passwordX + distance;
            rightX = rightX + distance;

            clampX();

            if (hasPassword) {
                passwordContainer.setVisibility(View.VISIBLE);
                ViewHelper.setTranslationX(passwordContainer, passwordX);
            } else {
                passwordContainer.setVisibility(View.GONE);
            }

            ViewHelper.setTranslationX(rightContent, rightX);
        } else {
            passwordY = passwordY + distance;
            rightY = rightY + distance;

            clampY();

            if (hasPassword) {
                passwordContainer.setVisibility(View.VISIBLE);
                ViewHelper.setTranslationY(passwordContainer, passwordY);
            } else {
                passwordContainer.setVisibility(View.GONE);
            }

            ViewHelper.setTranslationY(rightContent, rightY);

        }

        updateState();
    }

    /**
     * Same bookkeeping as moveTo, but the password container is left hidden. The camera slide
     * drives it.
     */
    public void onCameraProgressChanged(int pos, int orientation) {
        setOrientation(orientation);

        passwordContainer.setVisibility(View.GONE);
        passwordContainer.setVisibility(View.GONE);

        // Offsets are stored exactly as in moveTo, so a later drag or scroll continues from this
        // position.
        if (orientation == 0) {
            ViewHelper.setTranslationX(rightContent, pos);
            passwordX = pos - shortSide;
            rightX = pos;
        } else {
            ViewHelper.setTranslationY(rightContent, pos);
            passwordY = longSide + pos;
            rightY = pos;

        }

        updateState();
    }


    /**
     * Animates rightX to 0 or to shortSide. On release, unlockStrength true goes to 0 and false
     * goes to shortSide; otherwise the nearer end wins. The frames are applied in computeScroll.
     */
    public void scrollHorizontal(boolean isReleased, boolean unlockStrength) {
        if (scroller != null) {
            scroller.abortAnimation();
        }
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        if (isReleased) {
            if (unlockStrength) {
                scroller.startScroll(rightX, 0, -rightX, 0);
            } else {
                scroller.startScroll(rightX, 0, shortSide - rightX, 0);
            }

        } else {
            // Threshold is shortSide / 1.5: on a 1080 screen, rightX up to 720 returns to 0 and
            // anything beyond opens to 1080.
            if (rightX <= shortSide / 1.5f) {
                scroller.startScroll(rightX, 0, -rightX, 0);
            } else {
                scroller.startScroll(rightX, 0, shortSide - rightX, 0);
            }
        }
        // The redraw this requests runs computeScroll, which starts stepping the new scroller.
        invalidate();
    }

    public boolean isAtOrigin() {
        if (orientation == 0) {
            return rightX == 0;
        }
        return rightY == 0;
    }

    /**
     * Sets both axes' offsets to the closed position without translating any views.
     */
    public void reset() {
        passwordX = -shortSide;
        rightX = 0;

        passwordY = longSide;
        rightY = 0;

        // A value matching neither axis, so the next setOrientation with 0 or 1 always reapplies
        // translations. isAtOrigin then takes the vertical branch, and since rightY is 0 the mask
        // is cleared.
        orientation = Integer.MIN_VALUE;

        if (isAtOrigin()) {
            setMaskAlpha(0);
        }
    }


    /**
     * Animates rightY to 0 or to -longSide; on release, unlockStrength true goes to -longSide and
     * false goes to 0. Without a release, more than two-thirds open goes to -longSide.
     * postInvalidate lets this be called off the UI thread.
     */
    public void scrollVertical(boolean isReleased, boolean unlockStrength) {
        if (scroller != null) {
            scroller.abortAnimation();
        }
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        if (isReleased) {

            if (unlockStrength) {
                scroller.startScroll(0, rightY, 0, -longSide - rightY);
            } else {
                scroller.startScroll(0, rightY, 0, -rightY);
            }

        } else {
            // With longSide 1920 the threshold is 1280, so rightY -1300 opens fully and -1200
            // returns to 0.
            if (Math.abs(rightY) > longSide / 1.5f) {
                scroller.startScroll(0, rightY, 0, -longSide - rightY);
            } else {
                scroller.startScroll(0, rightY, 0, -rightY);
            }
        }
        postInvalidate();
    }

    /**
     * Called while drawing. Each frame passes the scroller's x or y to moveTo and asks for another
     * frame, until computeScrollOffset reports the animation finished.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller != null && scroller.computeScrollOffset()) {
            int pos = scroller.getCurrY();
            if (orientation == 0) {
                pos = scroller.getCurrX();
            }

            moveTo(pos);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While fully open or mid-drag, every touch goes straight to the panel, so it can drag the
        // layout back. The dragging check keeps a gesture going after the panel leaves the fully
        // open position.
        if (isFullyOpen() || passwordContainer.isDragging()) {
            return passwordContainer.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    public int getRightX() {
        return rightX;
    }

    public int getRightY() {
        return rightY;
    }


    /**
     * Rereads the password setting, since it can change between attaches; without a password the
     * panel is hidden.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasPassword = LockModeHelper.hasPassword(getContext());
        if (!hasPassword) {
            passwordContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // reset state
        reset();
    }

    public void setOnMoveListener(ProgressCallback moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * The first runnable goes to the panel's verify callback; the second runs once, when the
     * content next reaches origin.
     */
    public void setOnPasswordSuccessListener(Runnable onCancelListener, Runnable onSuccessListener) {
        passwordContainer.setOnPasswordSuccessListener(onCancelListener);
        onPasswordSuccess = onSuccessListener;
    }

    public LockContentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LockContentFrameLayout(Context context) {
        super(context);
        init();
    }

    public LockContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Acts only on a change of axis. It zeroes the cross-axis translation and parks the panel one
     * screen side away (left for 0, below for 1), hidden. It shows the content, then passes the
     * axis to the panel so its fling checks match.
     */
    public void setOrientation(int orientation) {
        if (orientation != this.orientation) {
            this.orientation = orientation;

            if (this.orientation == 0) {
                if (passwordContainer != null) {
                    ViewHelper.setTranslationY(passwordContainer, 0);
                    ViewHelper.setTranslationX(passwordContainer, -shortSide);
                    passwordContainer.setVisibility(View.GONE);
                }

                if (rightContent != null) {
                    ViewHelper.setTranslationY(rightContent, 0);
                    ViewHelper.setTranslationX(rightContent, 0);
                    rightContent.setVisibility(View.VISIBLE);
                }

            } else {
                if (passwordContainer != null) {
                    ViewHelper.setTranslationX(passwordContainer, 0);
                    ViewHelper.setTranslationY(passwordContainer, longSide);
                    passwordContainer.setVisibility(View.GONE);
                }

                if (rightContent != null) {
                    ViewHelper.setTranslationX(rightContent, 0);
                    ViewHelper.setTranslationY(rightContent, 0);
                    rightContent.setVisibility(View.VISIBLE);
                }
            }

            passwordContainer.setOrientation(this.orientation);
        }
    }

    public void setPasswordContent(PasswordContainer passwordContainer) {
        this.passwordContainer = passwordContainer;
    }

    /**
     * Forces the horizontal axis; if orientation is already 0, setOrientation does nothing and the
     * existing translations stay.
     */
    public void setRightContent(ViewGroup contentView) {
        this.rightContent = contentView;
        setOrientation(0);
    }

    /**
     * True scrolls the content back over the password panel, false scrolls it away.
     */
    public void setLocked(boolean isRight) {
        scrollHorizontal(true,isRight);
    }


}
