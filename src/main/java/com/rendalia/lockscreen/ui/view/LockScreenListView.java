/*
 * A ListView for lock-screen items with swipe-to-dismiss rows, rubber-band over-scroll and
 * staggered removal animations. Touch, scroll, recycler and hierarchy events go to helper objects
 * that are constructed with this view. Through public fields and static accessors, those helpers
 * share the swipe state: swipingView, downPoint, velocityTracker, scrollState, scrollOffset and
 * the dismissing flag. A swipe ends in animateDismissLeft, animateDismissRight or resetSwipe. Each
 * of these recycles the velocity tracker and clears the swipe fields once swipingView is set.
 * setAdapter only accepts an ItemAdapter, which the swipe and dismiss checks query by row
 * position.
 */
package com.rendalia.lockscreen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ChildChangeListener;
import unnamed.DismissAnimatorListener;
import unnamed.ItemAdapter;
import unnamed.ItemAlphaResetListener;
import unnamed.LockScreenScrollListener;
import unnamed.OnItemActionListener;
import unnamed.PositionComparator;
import unnamed.RemoveAnimatorListener;
import unnamed.ListRefreshAnimationListener;
import unnamed.ScrapRecycleListener;
import unnamed.ScrollBackRunnable;
import unnamed.SwipeTouchListener;
import unnamed.ViewAlphaResetListener;
import unnamed.AnimationUtils2;
import unnamed.ReflectionUtils;
import unnamed.ScreenUtils;

public class LockScreenListView extends ListView {

    public final Logger logger = LoggerFactory.getLogger("LockScreenListView");

    /**
     * Never created here. computeScroll and overScrollBy use it only when something outside has
     * assigned it.
     */
    public Scroller scroller;

    public OnItemActionListener lockScreenListener;

    /**
     * Built in initView. It is never registered with setOnHierarchyChangeListener;
     * onItemViewCreated calls it directly.
     */
    OnHierarchyChangeListener hierarchyChangeListener;
    /**
     * 正在dismiss条目
     */
    boolean dismissing = false;

    /**
     * Filled from ViewConfiguration in initView. If that method throws before reaching them, they
     * stay 0.
     */
    public int touchSlop;
    public int minFlingVelocity;
    int maxFlingVelocity;

    /**
     * Starts idle. onScrollStart sets FLING, onScrollEnd and every ACTION_DOWN set IDLE, and
     * helpers may set other states through setScrollState.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * 滑动结束后，滑动的条目回弹
     */
    private Runnable scrollBackRunnable = new ScrollBackRunnable(this);
    /**
     * 是否压制回弹操作
     */
    private boolean suppressScrollBack;
    /**
     * 记录滑动的偏移量
     */
    private float scrollOffset;

    /**
     * Where the current touch went down; null when no swipe is being tracked.
     */
    public Point downPoint = null;

    /**
     * The row currently being dragged sideways; each dismiss or reset path sets it back to null.
     */
    public View swipingView = null;

    /**
     * 滑动操作
     */
    public VelocityTracker velocityTracker = null;

    /**
     * Field initializers run after super() returns but before the constructor body, so this
     * listener and scrollListener already exist when initView registers them.
     */
    OnTouchListener touchListener = new SwipeTouchListener(this);

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // A failure here is only logged, so the list is still built, just without the later
        // settings.
        try {
            setOnTouchListener(touchListener);

            setOnScrollListener(scrollListener);

            setRecyclerListener(new ScrapRecycleListener(this));

            // Below API 14, the edge glow is hidden by setting the framework's private glow fields
            // to a transparent drawable by name. This depends on those fields existing.
            if (Build.VERSION.SDK_INT < 14) {
                ColorDrawable myGreen = new ColorDrawable(getContext().getResources().getColor(
                        R.color.transparent));
                ReflectionUtils.setNestedField(this, "mEdgeGlowTop.mEdge", myGreen);
                ReflectionUtils.setNestedField(this, "mEdgeGlowTop.mGlow", myGreen);
                ReflectionUtils.setNestedField(this, "mEdgeGlowBottom.mEdge", myGreen);
                ReflectionUtils.setNestedField(this, "mEdgeGlowBottom.mGlow", myGreen);
            }

            ViewConfiguration vc = ViewConfiguration.get(getContext());
            touchSlop = vc.getScaledTouchSlop();
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

            hierarchyChangeListener = new ChildChangeListener(this);
        } catch (Exception e) {
            logger.error("init", e);
        }

    }

    /**
     * 是否启动滑动操作
     */
    public boolean swipeEnabled = false;

    public LockScreenListView(Context context) {
        super(context);
        initView();
    }

    public LockScreenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LockScreenListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * These static accessors let the helper classes read and write private fields and call private
     * methods of a given list.
     */
    public static float getScrollOffset(LockScreenListView lockScreenListView) {
        return lockScreenListView.scrollOffset;
    }

    public static int getScrollState(LockScreenListView lockScreenListView) {
        return lockScreenListView.scrollState;
    }

    /**
     * 开始dismiss操作
     */
    public static void startDismiss(LockScreenListView lockScreenListView) {
        lockScreenListView.beginDismiss();
    }

    public static void setScrollState(LockScreenListView lockScreenListView, int i) {
        lockScreenListView.scrollState = i;
    }

    public static void setSuppressScrollBack(LockScreenListView lockScreenListView, boolean b) {
        lockScreenListView.suppressScrollBack = b;
    }

    public static void finishDismiss(LockScreenListView lockScreenListView) {
        lockScreenListView.endDismiss();
    }

    /**
     * Handed to setOnScrollListener in initView. It is also kept here so other code can refer to
     * it.
     */
    final OnScrollListener scrollListener = new LockScreenScrollListener(this);

    /**
     * 开始消除条目并动画
     */
    private void beginDismiss() {
        // Only sets a flag; the animation itself is run by whoever calls startDismiss.
        dismissing = true;

    }

    private void endDismiss() {
        dismissing = false;
    }

    /**
     * 消除拖动距离恢复原状
     */
    private void scrollBack() {
        // A pending snap-back is skipped while suppressed. overScrollBy clears the suppression on
        // every touch-driven over-scroll.
        if (!suppressScrollBack) {
            // The current vertical offset is recorded before the runnable is posted, so the
            // runnable sees where the list was left. Posting delays the snap-back until after the
            // current frame's work.
            scrollOffset = getScrollY();
            post(scrollBackRunnable);
        }
    }

    /**
     * 查找出需要移动的条目
     */
    public View findMsgPanel(View root) {
        // Falls back to the root itself when it has no panel_msg child, and returns null only for
        // a null root.
        View result = null;
        if (root != null) {
            result = root.findViewById(R.id.panel_msg);
        }
        return result != null ? result : root;
    }

    /**
     * 创建向上滑动的动画
     * 
     * @param moveView
     *            位于其后的条目依次向上滑动
     */
    public Animator createSlideAnimation(View moveView) {
        List<Pair<View, Integer>> slideViewSequence = new ArrayList<Pair<View, Integer>>();
        try {
            // Failed position lookups are swallowed, whether for moveView or for a single child.
            // The list then simply leaves out those rows.
            int index = getPositionForView(moveView);
            int child = getChildCount();
            for (int i = 0; i < child; i++) {
                View v = getChildAt(i);
                try {
                    int position = getPositionForView(v);
                    if (position > index)
                        slideViewSequence.add(new Pair<View, Integer>(v, position));
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
        }
        // Rows are sorted so that i below counts from the nearest row to the farthest.
        Collections.sort(slideViewSequence, new PositionComparator(this));

        List<Animator> slidePlayAnimators = new ArrayList<Animator>();
        for (int i = 0; i < slideViewSequence.size(); i++) {
            android.util.Pair<View, Integer> entry = slideViewSequence.get(i);
            // The first argument grows by 150 for each row. For three later rows that gives 100,
            // 250 and 400, so each row's bounce is queued behind a longer leading animator.
            Animator alphaAnimator = AnimationUtils2.createAnimator(i * 150L + 100L);
            // Each row moves up 10 dp and back down over 300 ms.
            Animator slideAnimator = AnimationUtils2.animateTranslateY(300L,
                    new float[] { 0.0F, -ScreenUtils.dpToPx(10.0F), 0.0F }, new View[] { entry.first });
            Animator playSequentially = AnimationUtils2.playSequentially(new Animator[] { alphaAnimator, slideAnimator });
            slidePlayAnimators.add(playSequentially);
        }

        if (slidePlayAnimators.size() > 0) {
            Animator playAllTogether = AnimationUtils2.playAllTogether(slidePlayAnimators.toArray(new Animator[slidePlayAnimators.size()]));
            return playAllTogether;
        }

        // When no row sits below moveView, a 0 ms animator is returned, so callers always receive
        // a non-null Animator.
        return AnimationUtils2.createAnimator(0L);
    }

    /**
     * 滑动开始时，启动一些特殊的处理
     */
    public void onScrollStart() {
        scrollState = OnScrollListener.SCROLL_STATE_FLING;
        logger.debug("onScrollStart");
        // A vertical scroll cancels any sideways swipe in progress and animates that row back.
        resetSwipe();
    }

    /**
     * 滑出消除，并消除条目
     */
    public void animateDismissLeft(float velocityX) {
        View currentView = this.swipingView;
        View downView = findMsgPanel(currentView);
        // downView is looked up before this null check because findMsgPanel already returns null
        // for a null row.
        if (currentView != null) {

            float x = ViewHelper.getTranslationX(downView);
            float targetX = -getWidth();
            // This is half the time needed at the fling speed, capped at 200 ms. With width 1080,
            // x = -80 and velocityX = 5000: 1000 × 1000 / 5000 / 2 = 100 ms. A velocity of 0 gives
            // infinity, which becomes Long.MAX_VALUE and is then capped to 200.
            long duration = (long) (1000 * Math.abs(targetX - x) / velocityX / 2);
            duration = Math.min(duration, 200);
            final ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
            final int originalHeight = currentView.getHeight();

            // If the row's swipeable check throws, this stays false, so the row springs back
            // instead of leaving.
            boolean isSwipe = false;
            try {
                int itemPosition = getPositionForView(currentView);
                isSwipe = getBaseAdapter().isSwipeable(itemPosition);
            } catch (Exception ignore) {
                // Nothing todo here
            }
            if (isSwipe) {
                // The row's height and layout params are taken before the slide and passed to
                // DismissAnimatorListener. The panel fades to alpha 0 while it accelerates off the
                // left edge.
                ViewPropertyAnimator.animate(downView).translationX(targetX).setListener(new DismissAnimatorListener(this, originalHeight, currentView, layoutParams)).alpha(0).setDuration(duration).setInterpolator(new AccelerateInterpolator(1));
            } else {
                resetSwipe();
            }

        }
        // Reached whether or not the row was dismissed. resetSwipe has already cleared these
        // fields, so clearing them again does nothing more.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downPoint = null;
        swipingView = null;
    }

    /**
     * 将指定条目移回原位，并隐藏其引导区域
     */
    public void resetItem(View view) {
        // Unlike resetSwipe, this leaves swipingView, downPoint and the velocity tracker
        // untouched. That lets it return any row, not just the one being dragged.
        if (view != null) {
            View downView = findMsgPanel(view);
            if (downView != null) {
                ViewPropertyAnimator.animate(downView).translationX(0).setDuration(300).setInterpolator(new DecelerateInterpolator(2)).setListener(new ViewAlphaResetListener(this, downView));
            }
            View guideView = findGuidePanel(view);
            if (guideView != null) {
                guideView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 设置布局
     */
    public void onItemViewCreated(View child, int index) {
        // Only index 0 gets fresh list layout params and is reported to the hierarchy listener;
        // any other index is ignored.
        if (index == 0) {
            // The third argument is the view type, 0. The width fills the list and the height
            // wraps the content.
            LayoutParams viewLayoutparams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
            try {
                child.setLayoutParams(viewLayoutparams);
                if (hierarchyChangeListener != null) {
                    hierarchyChangeListener.onChildViewAdded(this, child);
                }
            } catch (Exception e) {
                logger.error("onChildViewAdded", e);
            }
        }

    }

    /**
     * 消除View，并消除指定的条目
     */
    public void dismissViews(View... views) {
        int childCount = this.getChildCount();
        // With no visible children, nothing runs, including ListRefreshAnimationListener, so
        // callers get no completion callback.
        if (childCount > 0) {
            // One slot per visible child plus one for the views passed in. For example, 4 children
            // make an array of 5.
            Animator[] animators = new Animator[childCount + 1];
            for (int currentPostion = 0; currentPostion < childCount; currentPostion++) {
                View child = this.getChildAt(currentPostion);
                // This leading animator grows by 100 per child, so the fades ripple down the list
                // one row after another.
                Animator alphaAnimator = AnimationUtils2.createAnimator(currentPostion * 100);
                Animator alpha = AnimationUtils2.animateAlphaRange(300L, 1.0F, 0.0F, new View[] { child });
                // The scale goes from 1.0 to 1.0, so this animator keeps the rows at full size
                // while they fade.
                Animator scale = AnimationUtils2.animateScaleRange(300L, 1.0F, 1.0F, new View[] { child });
                Animator alphaAndScale = AnimationUtils2.playAllTogether(new Animator[] { alpha, scale });
                Animator playSequentially = AnimationUtils2.playSequentially(new Animator[] { alphaAnimator, alphaAndScale });
                animators[currentPostion] = playSequentially;
            }
            // The views passed in fade 1 to 0 over 300 ms, alongside every row's own sequence.
            animators[childCount] = AnimationUtils2.animateAlphaRange(300L, 1.0F, 0.0F, views);
            // Create a parallel animation for parallel animation
            AnimatorSet parentAnimation = new AnimatorSet();
            parentAnimation.playTogether(animators);

            // Receives the same views, so it can act on them once the whole set has finished.
            parentAnimation.addListener(new ListRefreshAnimationListener(this, views));
            parentAnimation.start();
        }
    }

    /**
     * 查找出需要移动的area
     */
    public View findGuidePanel(View root) {
        // Same fallback as findMsgPanel: the root is returned when there is no panel_guide child.
        View result = null;
        if (root != null) {
            result = root.findViewById(R.id.panel_guide);
        }
        return result != null ? result : root;
    }

    public void onScrollEnd() {
        // When the list stops, any offset left from an over-scroll is snapped back, unless
        // suppressScrollBack is set.
        scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        logger.debug("onScrollEnd");
        scrollBack();

    }

    /**
     * 往右滑出消除条目
     */
    public void animateDismissRight(float velocityX) {
        View currentView = this.swipingView;
        View downView = findMsgPanel(currentView);
        // Same duration formula and 200 ms cap as animateDismissLeft.
        if (currentView != null) {
            float x = ViewHelper.getTranslationX(downView);
            float targetX = getWidth();
            long duration = (long) (1000 * Math.abs(targetX - x) / velocityX / 2);
            duration = Math.min(duration, 200);
            final ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
            final int originalHeight = currentView.getHeight();
            // A failed check leaves this false. Even then the row still slides off the right edge;
            // the result only changes what RemoveAnimatorListener is told.
            boolean isDismiss = false;
            try {
                int itemPosition = getPositionForView(currentView);
                isDismiss = getBaseAdapter().canDismiss(itemPosition);
            } catch (Exception e) {
                // Nothing todo here
            }
            ViewPropertyAnimator.animate(downView).translationX(targetX).setListener(new RemoveAnimatorListener(this, isDismiss, currentView, originalHeight, layoutParams)).alpha(0).setDuration(duration).setInterpolator(new AccelerateInterpolator(1));
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downPoint = null;
        swipingView = null;
    }

    /**
     * 重置滑动条目结果
     */
    public void resetSwipe() {

        // Does nothing when no row is being swiped. The velocity tracker and downPoint are then
        // also left as they are.
        if (this.swipingView != null) {
            View currentView = this.swipingView;
            View downView = findMsgPanel(currentView);
            if (downView != null) {
                // Slides the panel back to 0 over 300 ms, slowing down near the end.
                // ItemAlphaResetListener gets the panel so it can restore it once the slide
                // finishes.
                ViewPropertyAnimator.animate(downView).translationX(0).setListener(new ItemAlphaResetListener(this, downView)).setDuration(300).setInterpolator(new DecelerateInterpolator(2));
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }

            downPoint = null;
            swipingView = null;

            // currentView was captured before swipingView was cleared, so the guide panel can
            // still be found here.
            View guideView = findGuidePanel(currentView);
            if (guideView != null) {
                guideView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is still running, each frame copies its Y into scrollOffset and
        // scrolls there. Another frame is then requested until computeScrollOffset returns false.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                scrollOffset = y;
                scrollTo(0, y);
                postInvalidate();
            }
        }

    }

    /**
     * The cast is valid because setAdapter only accepts an ItemAdapter. It returns null with no
     * adapter; callers wrap their use in try blocks.
     */
    public ItemAdapter getBaseAdapter() {
        return ((ItemAdapter) getAdapter());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        if (isEnabled()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Each new gesture clears any leftover scroll state, so onTouchEvent does not
                    // keep swallowing touches after an earlier scroll. Every branch still defers
                    // to ListView's own interception.
                    scrollState = OnScrollListener.SCROLL_STATE_IDLE;
                    return super.onInterceptTouchEvent(ev);
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a touch scroll, the event is consumed without reaching ListView. Otherwise
        // ListView handles it, and the event still counts as consumed while any over-scroll offset
        // remains.
        boolean result = false;
        // If the scrolling state is scrolling, then we don't
        // pass generate touch event.
        if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            boolean isSuper = super.onTouchEvent(event);
            result = scrollOffset != 0 || isSuper;
        } else
            result = true;
        return result;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // The over-scroll limit is 150 dp. At 3x density that is 450 px.
        int maxOverScrollDistance = ScreenUtils.dpToPx(getContext(), 150.0F);

        if (isTouchEvent) {
            if (null != scroller) {
                // A finger drag takes over from any running scroller animation.
                scroller.forceFinished(true);
            }
            // The resistance factor shrinks as the list is pulled further past its end, and stops
            // at 0.
            float perc = 1 - (float) Math.abs(getScrollY()) / maxOverScrollDistance;
            if (perc < 0) {
                perc = 0;
            }
            // The factor is applied squared. With a 450 px limit and scrollY = 225, the factor is
            // 0.5, so a 40 px drag moves 10 px; at 450 px or beyond, the list does not move at
            // all.
            deltaY = (int) (perc * deltaY * perc);
            scrollBy(deltaX, deltaY);
            suppressScrollBack = false;
        } else {
            // An over-scroll not caused by touch, such as a fling reaching the end, snaps back
            // right away.
            scrollBack();
        }
        // ListView's overScrollBy is never called, so the framework's own over-scroll clamping is
        // skipped. The result is true while the scrollY passed in is still within the limit.
        return Math.abs(scrollY) < maxOverScrollDistance;
    };

    @SuppressWarnings("deprecation")
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is allowed; any other type throws before the list is changed.
        if (adapter != null && !(adapter instanceof ItemAdapter)) {
            throw new IllegalArgumentException("RemovableBaseAdapter expected");
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // On API 14 and up, the framework's edge effects are replaced with new EdgeEffect
            // objects. Their edge and glow drawables are then set to transparent, by private field
            // name.
            if (Build.VERSION.SDK_INT >= 14) {
                EdgeEffect edgeEffectTop = new EdgeEffect(getContext());
                EdgeEffect edgeEffectBottom = new EdgeEffect(getContext());

                ColorDrawable myGreen = new ColorDrawable(getContext().getResources().getColor(
                        R.color.transparent));
                ReflectionUtils.setNestedField(this, "mEdgeGlowTop", edgeEffectTop);
                ReflectionUtils.setNestedField(this, "mEdgeGlowBottom", edgeEffectBottom);

                ReflectionUtils.setNestedField(this, "mEdgeGlowTop.mEdge", myGreen);
                ReflectionUtils.setNestedField(this, "mEdgeGlowTop.mGlow", myGreen);
                ReflectionUtils.setNestedField(this, "mEdgeGlowBottom.mEdge", myGreen);
                ReflectionUtils.setNestedField(this, "mEdgeGlowBottom.mGlow", myGreen);
            }
            // If the reflection above throws, this call is skipped and the requested mode is not
            // applied.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    };

    /**
     * 设置监听
     */
    public void setLockScreenListViewListener(
            OnItemActionListener lockScreenListViewListener) {
        // The listener is only stored. This view never calls it itself, so the helpers holding
        // this view must read the public field.
        this.lockScreenListener = lockScreenListViewListener;
    }

}
