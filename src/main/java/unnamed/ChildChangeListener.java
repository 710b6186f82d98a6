/*
 * Runs an appear animation for rows added to the lock-screen list. When a child view is added, it
 * reports onItemMoved with position 0 to the list's listener. If the adapter marks position 0
 * expandable, it measures the row and grows its height from 1 pixel while the row fades and scales
 * in. The helper listeners in this package keep this object and read its listView field.
 * ItemAddAnimatorListener wraps the combined animation set in startDismiss and finishDismiss on
 * the list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
    final LockScreenListView listView;

    public ChildChangeListener(LockScreenListView lockScreenListView) {
        this.listView = lockScreenListView;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        this.listView.logger.debug("onChildViewAdded");
        if (this.listView.lockScreenListener != null)
            this.listView.lockScreenListener.onItemMoved(this.listView, child, 0);

        // Only position 0 is checked, whichever child was added, so the animation depends on the
        // first item's flag.
        if (this.listView.getBaseAdapter().isExpandable(0)) {
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            // Width is forced to the list's width. A positive layout height is kept exactly, while
            // 0 or a negative layout constant such as wrap content lets the row report its natural
            // height.
            int width = View.MeasureSpec.makeMeasureSpec(this.listView.getWidth(), View.MeasureSpec.EXACTLY);
            int height;
            int origHeight = params.height;
            if (origHeight > 0) {
                height = View.MeasureSpec.makeMeasureSpec(origHeight, View.MeasureSpec.EXACTLY);
            } else {
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            // If measuring fails, the row is shown as laid out with no animation and no alpha
            // change, because the alpha is only set to 0 further down.
            try {
                child.measure(width, height);
            } catch (Exception | NoSuchMethodError e) {
                return;
            }

            // Height runs from 1 rather than 0 up to the measured height over 200 ms.
            // ItemHeightRestoreListener puts the original layout height back at the end.
            ValueAnimator animator1 = ValueAnimator.ofInt(1, child.getMeasuredHeight()).setDuration(200);
            animator1.setInterpolator(new AccelerateDecelerateInterpolator());
            animator1.addUpdateListener(new ItemHeightUpdateListener(this, params, child));
            animator1.addListener(new ItemHeightRestoreListener(this, params, origHeight, child));

            ViewHelper.setAlpha(child, 0.0f);
            // Scale and alpha are both driven by this 0.4 to 1 value, and ItemAlphaUpdateListener
            // maps 0.4 to transparent and 1 to opaque.
            ValueAnimator animator2 = ValueAnimator.ofFloat(0.4f, 1.0f);
            animator2.setDuration(400);
            animator2.setInterpolator(AnimationUtils2.sequenceInterpolator(new Interpolator[]{new AccelerateDecelerateInterpolator(), new OvershootInterpolator(2)}));
            animator2.addUpdateListener(new ItemAlphaUpdateListener(this, child));

            // Height growth runs alongside a sequence of the animator from createAnimator(100)
            // followed by the fade-and-scale, so the fade starts only after that first animator.
            AnimatorSet appearAnimatorSet = AnimationUtils2.playAllTogether(new Animator[]{animator1, AnimationUtils2.playSequentially(new Animator[]{AnimationUtils2.createAnimator(100), animator2})});
            appearAnimatorSet.addListener(new ItemAddAnimatorListener(this));
            appearAnimatorSet.start();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        this.listView.logger.debug("onChildViewRemoved");
    }
}
