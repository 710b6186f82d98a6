package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.rendalia.lockscreen.ui.view.ADWeatherLocationView;

/**
 * Second half of the flip: when the moving view has turned edge-on it is hidden, and the ad card
 * turns in from edge-on (90) to flat (0).
 */
public class FlipAnimatorListener extends AnimatorListenerAdapter {
    final ADWeatherLocationView adView;
    final View moving;

    public FlipAnimatorListener(ADWeatherLocationView adView, View moving) {
        this.adView = adView;
        this.moving = moving;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        moving.setVisibility(View.INVISIBLE);
        adView.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(adView, "rotationX", 90f, 0f).setDuration(1000L).start();
    }
}
