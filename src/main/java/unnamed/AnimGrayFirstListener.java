/*
 * Animator listener that, when its animator ends, switches the given view's background to the gray
 * rounded-rectangle drawable. GuideFragment.animateBlink attaches it to the first of four blink
 * steps.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AnimGrayFirstListener extends AnimatorListenerAdapter{
    final GuideFragment fragment;
    private final View view;

    AnimGrayFirstListener(GuideFragment fragment, View v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        view.setBackgroundResource(R.drawable.round_corner_regtangle_0_gray);
    }


}
