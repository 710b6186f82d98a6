/*
 * Turns shine mode off on the CleanMemoryView as soon as its animation starts;
 * CleanMemoryStartedListener does the opposite.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class CleanMemoryStartListener extends AnimatorListenerAdapter {
    final CleanMemoryView cleanMemoryView;

    public CleanMemoryStartListener(CleanMemoryView cleanMemoryView) {
        this.cleanMemoryView = cleanMemoryView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        CleanMemoryView.setShineMode(cleanMemoryView, false);
    }
}
