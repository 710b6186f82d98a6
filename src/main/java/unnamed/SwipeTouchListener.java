/*
 * Turns a horizontal drag on a list row into a swipe. On down, it picks the row under the finger,
 * stores the raw down point, a new VelocityTracker and the row in the list's fields, and shows the
 * row's guide panel. On move, it slides and fades the row's message panel, using the list's
 * TOUCH_SCROLL scroll state as the swiping flag. On up, it either dismisses the row left or right
 * through the list or resets the swipe; cancel and outside touches also reset it.
 */
package unnamed;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.view.ViewHelper;

/**
 * Handles horizontal swipe gestures on the items of a LockScreenListView.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    final LockScreenListView listView;

    public SwipeTouchListener(LockScreenListView lockScreenListView) {
        this.listView = lockScreenListView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed;

        final int action = MotionEventCompat.getActionMasked(motionEvent);

        final int childCount = listView.getChildCount();
        final int[] listViewCoords = new int[2];
        listView.getLocationOnScreen(listViewCoords);
        // Raw screen coordinates minus the list's screen position give list-local coordinates, the
        // space that child hit rects use. For example, raw (300, 900) with the list at (0, 200)
        // gives (300, 700).
        final int x = (int) motionEvent.getRawX() - listViewCoords[0];
        final int y = (int) motionEvent.getRawY() - listViewCoords[1];

        final int screenWidth = ScreenUtils.getScreenWidth(listView.getContext());

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Rect childRect = new Rect();

                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(childRect);

                    // Only the first child containing the point is chosen. A touch that hits no
                    // row leaves the swipe fields as they were.
                    if (childRect.contains(x, y)) {
                        listView.downPoint = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                        listView.velocityTracker = VelocityTracker.obtain();

                        listView.swipingView = child;

                        View guide = listView.findGuidePanel(listView.swipingView);
                        if (guide != null) {
                            guide.setVisibility(View.VISIBLE);
                            View left = guide.findViewById(R.id.panel_guide_left);
                            View right = guide.findViewById(R.id.panel_guide_right);
                            // The guide halves start pushed outward by their own measured widths:
                            // the left half to the left and the right half to the right.
                            if (left != null)
                                ViewHelper.setTranslationX(left, -left.getMeasuredWidth());
                            if (right != null)
                                ViewHelper.setTranslationX(right, right.getMeasuredWidth());
                        }

                        break;
                    }
                }

                // A down event is never consumed, so the list still receives it for its own
                // scrolling and clicks.
                consumed = false;
            }
            break;

            case MotionEvent.ACTION_UP: {
                // With no tracked swipe, or while flinging, no dismiss is decided, and the event
                // is consumed only when the list is in touch-scroll state.
                if (listView.velocityTracker == null || listView.downPoint == null || listView.swipingView == null || LockScreenListView.getScrollState(listView) == SCROLL_STATE_FLING) {
                    if (LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL) {
                        consumed = true;
                    } else
                        consumed = false;

                    break;
                }

                listView.velocityTracker.addMovement(motionEvent);
                // Units of 1000 give the velocity in pixels per second.
                listView.velocityTracker.computeCurrentVelocity(1000);

                int absDeltaX = Math.abs((int) motionEvent.getRawX() - listView.downPoint.x);

                final float absVelocityX = Math.abs(listView.velocityTracker.getXVelocity());

                View guide = listView.findGuidePanel(listView.swipingView);
                if (guide != null)
                    guide.setVisibility(View.INVISIBLE);

                // A quarter of the screen width, for example 270 px on a 1080 px screen.
                int threshold = screenWidth / 4;

                // A dismiss needs movement past the touch slop plus either a speed above ten times
                // the minimum fling velocity or a distance past the threshold. A fast fling takes
                // its direction from the sign of the velocity; a slower long drag takes it from
                // the finger's net displacement. For example, a slow 300 px drag on a 1080 px
                // screen dismisses in the drag's direction.
                if (absDeltaX > listView.touchSlop && (absVelocityX > listView.minFlingVelocity * 10 || absDeltaX > threshold)) {
                    if (absVelocityX > listView.minFlingVelocity * 10) {
                        if (listView.velocityTracker.getXVelocity() > 0) {
                            listView.animateDismissRight(absVelocityX);
                        } else {
                            listView.animateDismissLeft(absVelocityX);
                        }
                    } else {
                        if (motionEvent.getRawX() - listView.downPoint.x > 0) {
                            listView.animateDismissRight(absVelocityX);
                        } else {
                            listView.animateDismissLeft(absVelocityX);
                        }
                    }
                } else {
                    // Anything shorter or slower springs back through resetSwipe.
                    listView.resetSwipe();
                }

                // Returning true while in touch-scroll state stops the list's own onTouchEvent
                // from handling the up event.
                consumed = LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL;
            }
            break;

            case MotionEvent.ACTION_CANCEL:
                listView.resetSwipe();
                consumed = LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL;
                break;

            case MotionEvent.ACTION_OUTSIDE:
                listView.resetSwipe();
                consumed = LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL;
                break;

            case MotionEvent.ACTION_MOVE:
                if (listView.velocityTracker != null && listView.downPoint != null && listView.swipingView != null && LockScreenListView.getScrollState(listView) != SCROLL_STATE_FLING) {
                    listView.velocityTracker.addMovement(motionEvent);
                    listView.velocityTracker.computeCurrentVelocity(1000);
                    int deltaXFromDown = (int) (motionEvent.getRawX()) - listView.downPoint.x;

                    // A swipe starts only after more than twice the touch slop of horizontal
                    // movement, and only when the list's scroll offset is 0.
                    if (Math.abs(deltaXFromDown) > listView.touchSlop * 2) {
                        if (LockScreenListView.getScrollState(listView) != SCROLL_STATE_TOUCH_SCROLL && LockScreenListView.getScrollOffset(listView) == 0.0f) {
                            LockScreenListView.setScrollState(listView, SCROLL_STATE_TOUCH_SCROLL);
                        }
                    }

                    final View swiping = listView.findMsgPanel(listView.swipingView);

                    if (LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL) {
                        // The panel follows the finger's horizontal distance from the down point.
                        ViewHelper.setTranslationX(swiping, deltaXFromDown);
                    }

                    // Alpha follows the panel's current translation. Leftward, it is ((max(-w, dx)
                    // + w) / w) cubed, so with w = 1000 a shift of -500 gives 0.125, and any shift
                    // at or past -w gives 0. Rightward, the panel stays opaque.
                    final float deltaX = ViewHelper.getTranslationX(swiping);
                    if (deltaX < 0) {
                        ViewHelper.setAlpha(swiping, (float) Math.pow(Math.abs(Math.max(-screenWidth, deltaX) + screenWidth) / screenWidth, 3));
                    } else {
                        ViewHelper.setAlpha(swiping, 1f);
                    }

                    // Consuming moves while swiping keeps the list from scrolling vertically at
                    // the same time.
                    consumed = LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL;
                } else {
                    consumed = LockScreenListView.getScrollState(listView) == SCROLL_STATE_TOUCH_SCROLL;
                }
                break;

            default:
                consumed = false;
                break;
        }

        return consumed;
    }
}
