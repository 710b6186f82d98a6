/*
 * Drives the camera slide. A vertical drag moves the lock content through onCameraProgressChanged.
 * A fast upward release or a raised panel animates the content away, runs the TopView cleanup and
 * calls its callback's onDismiss at once. DOWN nudges the content by edgeOffset, MOVE follows the
 * finger once it passes touchSlop, and UP or CANCEL spring it back. TopView.unlockPending is set
 * on release and cleared by CameraSlideEndListener, and every event in between does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

public class CameraSlideTouchListener implements View.OnTouchListener {

    final TopView topView;
    /**
     * True once this gesture has moved more than touchSlop pixels from startY; it is reset on
     * DOWN, on spring-back and on cancel.
     */
    boolean dragging;

    /**
     * Raw screen Y as int: startY at the press, currY at the latest event and prevY at the one
     * before, so currY - prevY is the last step.
     */
    int prevY, currY, startY;
    /**
     * slideAnimator keeps the DOWN nudge so that UP can cancel it; hintAnimator keeps the hint
     * fade so that the next DOWN can cancel and hide it first.
     */
    ValueAnimator slideAnimator, hintAnimator;

    public CameraSlideTouchListener(TopView topView) {
        this.topView = topView;
        dragging = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While a release is animating, events are swallowed and nothing moves, so a second
        // release cannot begin.
        final boolean completed = topView.unlockPending;
        if (!completed) {
            final int action = MotionEventCompat.getActionMasked(event);
            final float rawY = event.getRawY();

            final View insideRoot = TopView.getInsideRoot(topView);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Each press calls MessageNotifier.init here, where the app-home listener
                    // calls destroy, and then restarts the camera hint fade.
                    MessageNotifier.init(TopView.getContext2(topView));
                    AnimationUtils2.cancelAndHide(topView.findViewById(R.id.layout_slide_hint_up_camera), hintAnimator);
                    hintAnimator = AnimationUtils2.startRepeatingFade(topView.findViewById(R.id.layout_slide_hint_up_camera),
                                                                      true,
                                                                      2);
                    startY = prevY = currY = (int) rawY;
                    dragging = false;
                    slideAnimator = ValueAnimator.ofFloat(0f, -topView.edgeOffset);
                    slideAnimator.setInterpolator(new DecelerateInterpolator(2f));
                    slideAnimator.setDuration(150);
                    slideAnimator.addUpdateListener(new CameraSlideStartUpdate(this));
                    slideAnimator.start();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int offY = (int) rawY;
                    final int deltaY = offY - startY;
                    if (!dragging && Math.abs(deltaY) > topView.touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        // Follows the finger from the nudged offset, capped at 0. With edgeOffset
                        // 40, deltaY -100 gives -140, while deltaY +60 gives min(0, 20) = 0.
                        final int nextY = (int) Math.min(0f, -topView.edgeOffset + deltaY);
                        TopView.getLockContent(topView).onCameraProgressChanged(nextY, 1);
                    }
                    prevY = currY;
                    currY = (int) rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A fast upward release (or a raised panel) opens the camera, otherwise the content slides back
                    if (slideAnimator != null) {
                        slideAnimator.cancel();
                    }
                    // Worked threshold: minFlingVelocity 500 gives -50, so a last step of -60
                    // pixels releases and a step of -30 springs back.
                    if (currY - prevY < -topView.minFlingVelocity / 10 || TopView.checkPanelRaised(topView)) {
                        Analytics.sendEvent("lock_feed",
                                            "click_lockscreen_btn",
                                            "camera_slide_up",
                                            null);
                        final ValueAnimator releasedAnimator = ValueAnimator.ofFloat(TopView.getLockContent(topView)
                                                                                             .getRightY(),
                                                                                     -insideRoot.getMeasuredHeight());
                        releasedAnimator.setDuration(300);
                        releasedAnimator.addUpdateListener(new CameraSlideEndUpdate(this));
                        releasedAnimator.start();
                        // Raised right after start; CameraSlideEndListener, added on the next
                        // line, clears it when the 300 ms run ends.
                        topView.unlockPending = true;
                        releasedAnimator.addListener(new CameraSlideEndListener(this));
                        // Cleanup and onDismiss run immediately, without waiting for the animation
                        // and without any password check.
                        topView.onUnlockCleanup();
                        TopView.getTopViewCallback(topView)
                               .onDismiss();
                    } else {
                        final ValueAnimator slideAnimator = ValueAnimator.ofFloat(TopView.getLockContent(topView)
                                                                                         .getRightY(),
                                                                                  0);
                        slideAnimator.setDuration(200);
                        slideAnimator.addUpdateListener(new CameraSlideResetUpdate(this));
                        slideAnimator.start();
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    final ValueAnimator slideAnimator2 = ValueAnimator.ofFloat(TopView.getLockContent(topView)
                                                                                      .getRightY(),
                                                                               0);
                    slideAnimator2.setDuration(200);
                    slideAnimator2.addUpdateListener(new CameraSlideCancelUpdate(this));
                    slideAnimator2.start();
                    dragging = false;
                    topView.unlockPending = false;
                    break;
            }

        }
        // Returning true for every event, ignored ones included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

}
