/*
 * Animator listener that, when its animator ends, switches the given view's background to the
 * white rounded-rectangle drawable. GuideFragment.animateBlink attaches it to the fourth and last
 * blink step, so a blinked row ends up white.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AnimWhiteSecondListener extends AnimatorListenerAdapter{
    final GuideFragment fragment;
    private final View view;

    AnimWhiteSecondListener(GuideFragment fragment, View v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {

        view.setBackgroundResource(R.drawable.round_corner_regtangle_0_white);
    }
}
