/*
 * Turns a vertical drag into a slide of the lock content through setOrientationAndPosition. On a
 * fast upward release or a raised panel it animates the content away and dismisses the TopView,
 * after an unlock when a password is set. ACTION_DOWN nudges the content up by edgeOffset,
 * ACTION_MOVE follows the finger once it passes touchSlop, ACTION_UP either releases or springs
 * back, and ACTION_CANCEL springs back. TopView.backgroundVisible is raised on release and cleared
 * by AppHomeReleaseEndListener, and every event in between does nothing.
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

public class AppHomeSlideTouchListener implements View.OnTouchListener {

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
     * fade so that the next DOWN can cancel and hide it before starting another.
     */
    ValueAnimator slideAnimator, hintAnimator;

    public AppHomeSlideTouchListener(TopView topView) {
        this.topView = topView;
        dragging = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final boolean completed = topView.backgroundVisible;
        if (!completed) {
            final int action = MotionEventCompat.getActionMasked(event);
            final float rawY = event.getRawY();

            final View insideRoot = TopView.getInsideRoot(topView);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    MessageNotifier.destroy(TopView.getContext2(topView));
                    AnimationUtils2.cancelAndHide(topView.findViewById(R.id.layout_slide_hint_up_apphome),
                                                  hintAnimator);
                    hintAnimator = AnimationUtils2.startRepeatingFade(topView.findViewById(R.id.layout_slide_hint_up_apphome),
                                                                      true,
                                                                      2);
                    startY = prevY = currY = (int) rawY;
                    dragging = false;
                    slideAnimator = ValueAnimator.ofFloat(0f, -topView.edgeOffset);
                    slideAnimator.setInterpolator(new DecelerateInterpolator(2f));
                    slideAnimator.setDuration(150);
                    slideAnimator.addUpdateListener(new AppHomeSlideStartUpdate(this));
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
                        TopView.getLockContent(topView).setOrientationAndPosition(nextY, 1);
                    }
                    // The history shifts on every MOVE, whether dragging or not, so UP judges the
                    // latest step.
                    prevY = currY;
                    currY = (int) rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (slideAnimator != null) {
                        slideAnimator.cancel();
                    }

                    // Worked threshold: minFlingVelocity 500 gives -50, so a last step of -60
                    // pixels releases and a step of -30 springs back.
                    if (currY - prevY < -topView.minFlingVelocity / 10  ||  TopView.checkPanelRaised(topView)) {
                        final boolean profile1Protected = LockModeHelper.hasPassword(TopView.getContext2(topView));
                        final Runnable release = new AppHomeRunnable(this);
                        final ValueAnimator releasedAnimator = ValueAnimator.ofFloat(TopView.getLockContent(topView)
                                                                                             .getRightY(),
                                                                                     -insideRoot.getMeasuredHeight());
                        releasedAnimator.setDuration(300);
                        releasedAnimator.addUpdateListener(new AppHomeReleaseUpdate(this));
                        releasedAnimator.start();
                        // Raised right after start; the end listener added on the next line clears
                        // it when the 300 ms run ends.
                        topView.backgroundVisible = true;
                        releasedAnimator.addListener(new AppHomeReleaseEndListener(this));
                        // With a password set, the dismiss waits on runWhenUnlockedAt; otherwise
                        // it runs now while the release animation is still playing.
                        if (profile1Protected) {
                            topView.runWhenUnlockedAt(release, null, 1);
                        } else {
                            release.run();
                        }
                    } else {
                        // This local shadows the slideAnimator field, which still holds the nudge
                        // that was just cancelled.
                        final ValueAnimator slideAnimator = ValueAnimator.ofFloat(TopView.getLockContent(topView)
                                                                                         .getRightY(),
                                                                                  0);
                        slideAnimator.setDuration(200);
                        slideAnimator.addUpdateListener(new AppHomeResetUpdate(this));
                        slideAnimator.start();
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    final ValueAnimator slideAnimator2 = ValueAnimator.ofFloat(TopView.getLockContent(topView)
                                                                                      .getRightY(),
                                                                               0);
                    slideAnimator2.setDuration(200);
                    slideAnimator2.addUpdateListener(new AppHomeCancelUpdate(this));
                    slideAnimator2.start();
                    dragging = false;
                    topView.backgroundVisible = false;
                    break;
            }

        }
        // Returning true for every event, ignored ones included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
