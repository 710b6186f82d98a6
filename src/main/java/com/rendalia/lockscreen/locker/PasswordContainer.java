/*
 * Holds the password and PIN input views inflated from layout_password_content and shows the one
 * matching the stored lock mode. It also drags the whole lock panel through its parent
 * LockContentFrameLayout: touches the children leave unconsumed become dragBy calls on the active
 * axis, and on release the finger velocity picks a fling or a settle. Helper classes reach its
 * private state through the static accessors. setParentContainer must be called before any touch,
 * since the drag code calls the parent directly.
 */
package com.rendalia.lockscreen.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.AbstractPasswordView;

import unnamed.LockModeHelper;
import unnamed.PasswordCheckRunnable;
import unnamed.PasswordClickListener;
import unnamed.PasswordVerifyCallback;

public class PasswordContainer extends FrameLayout{

    /**
     * Built during field initialization, before the constructor body runs, with this container
     * passed in.
     */
    private Runnable delayedTask = new PasswordCheckRunnable(this);

    private AbstractPasswordView passwordView;
    private AbstractPasswordView pinCodeView;

    /**
     * Whichever input view matches the lock mode; chosen in initViews and chosen again on each
     * attach.
     */
    private AbstractPasswordView currentView;
    private TextView cancelText;

    private VelocityTracker velocityTracker;
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Set on ACTION_DOWN and cleared on up or cancel; while it is true, the parent routes every
     * touch here.
     */
    private boolean dragging;

    private LockContentFrameLayout parentContainer;

    // 0: horizontal slide, 1: vertical slide
    private int orientation;


    /**
     * Static accessors give the container's helpers (PasswordCheckRunnable, PasswordClickListener,
     * PasswordVerifyCallback) access to its private state.
     */
    public static int getOrientation(PasswordContainer container) {
        return container.orientation;
    }

    public static LockContentFrameLayout getParentContainer(PasswordContainer container) {
        return container.parentContainer;
    }

    public static Runnable getDelayedTask(PasswordContainer container) {
        return container.delayedTask;
    }

    public static AbstractPasswordView getCurrentView(PasswordContainer container) {
        return container.currentView;
    }

    public static void commitInput(PasswordContainer container) {
        container.commitInput();
    }

    /**
     * The parent calls this each time the content returns to origin.
     */
    public void showPasswordView() {
        currentView.delay(10L);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Hides the previously current view before choosing again: mode 10 selects passwordView, any
     * other mode pinCodeView. Only the chosen view is left visible.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        currentView.setVisibility(View.GONE);

        int mode = LockModeHelper.getLockMode(getContext());

        if (mode == 10) {
            currentView = passwordView;
        } else {
            currentView = pinCodeView;
        }

        currentView.showLockLabel();


        currentView.setVisibility(View.VISIBLE);

    }

    /**
     * Children get the first chance at a touch. handleTouch returns true when it succeeds, so once
     * it takes ACTION_DOWN the rest of the gesture arrives here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev) || handleTouch(ev);
    }

    public void setEnable(boolean enable) {
        currentView.setEnabled(enable);
    }

    /**
     * One callback wrapping the runnable is shared by both input views, so either one reports
     * success the same way.
     */
    public void setOnPasswordSuccessListener(Runnable runnable) {
        PasswordVerifyCallback callback = new PasswordVerifyCallback(this,runnable);
        passwordView.setOnPasswordSuccessListener(callback);
        pinCodeView.setOnPasswordSuccessListener(callback);
    }

    /**
     * Uses raw screen coordinates, so the panel's own moving translation does not distort the
     * deltas. Any exception, for example velocityTracker being null because no DOWN was seen, is
     * printed and the touch is reported as unhandled.
     */
    private boolean handleTouch(MotionEvent ev) {
        try {
            float eventX = ev.getRawX();
            float eventY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    dragging = true;
                    lastTouchX = eventX;
                    lastTouchY = eventY;

                    break;
                case MotionEvent.ACTION_UP:
                    // Units of 1000 give velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velX = velocityTracker.getXVelocity();
                    float velY = velocityTracker.getYVelocity();
                    if (orientation == 0) {
                        // A leftward fling faster than 1000 px/s sends the content back to 0 over
                        // the panel and calls commitInput; slower releases settle to the nearer
                        // end. Vertically, a downward fling over 1000 px/s does the same with
                        // scrollVertical.
                        if (-velX > 1000) {
                            parentContainer.scrollHorizontal(true, true);
                            commitInput();
                        } else {
                            parentContainer.settleHorizontal();
                        }
                    } else {
                        if (velY > 1000) {
                            parentContainer.scrollVertical(true, false);
                            commitInput();
                        } else {
                            parentContainer.scrollVertical(false,false);
                        }
                    }

                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (orientation == 0) {
                        parentContainer.settleHorizontal();
                    } else {
                        parentContainer.scrollVertical(false,false);
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The tracker gets a copy located at the raw coordinates, so velocity is
                    // measured in screen space like the deltas; the copy is recycled right away.
                    MotionEvent velocityEvent = MotionEvent.obtain(ev);
                    velocityEvent.setAction(MotionEvent.ACTION_MOVE);
                    velocityEvent.setLocation(eventX, eventY);
                    velocityTracker.addMovement(velocityEvent);
                    velocityEvent.recycle();

                    // Only the active axis' delta is used: raw x moving from 400 to 380 calls
                    // dragBy(-20). The cast truncates while lastTouch keeps the exact float, so
                    // sub-pixel remainders are dropped at each event.
                    int dx = (int) (eventX - lastTouchX);
                    int dy = (int) (eventY - lastTouchY);
                    if (orientation == 0) {
                        parentContainer.dragBy(dx);
                    } else {
                        parentContainer.dragBy(dy);
                    }

                    lastTouchX = eventX;
                    lastTouchY = eventY;
                    break;

            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Shows the lock label again only while isBelowWrongLimit returns true.
     */
    private void commitInput() {
        if (currentView.isBelowWrongLimit()) {
            currentView.showLockLabel();
        }
    }

    /**
     * Inflates into this container, picks the current view by the same mode rule as
     * onAttachedToWindow, and gives both input views action 3. A tap on the cancel text goes to
     * PasswordClickListener.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_password_content, this);

        passwordView = (AbstractPasswordView) findViewById(R.id.passwordView);
        pinCodeView = (AbstractPasswordView) findViewById(R.id.pinCodeView);

        int mode = LockModeHelper.getLockMode(getContext());

        if (mode == 10) {
            currentView = passwordView;
        } else {
            currentView = pinCodeView;
        }

        passwordView.setAction(3);
        pinCodeView.setAction(3);

        cancelText = (TextView) findViewById(R.id.txtCancel);
        cancelText.setOnClickListener(new PasswordClickListener(this));

    }

    public PasswordContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PasswordContainer(Context context) {
        super(context);
        initViews();
    }

    public PasswordContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setParentContainer(LockContentFrameLayout parentContainer) {
        this.parentContainer = parentContainer;
    }

}
