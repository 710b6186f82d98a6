/*
 * Turns shine mode on on the CleanMemoryView as soon as its animation starts; it is the
 * counterpart of CleanMemoryStartListener.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class CleanMemoryStartedListener extends AnimatorListenerAdapter {
    final CleanMemoryView cleanMemoryView;

    public CleanMemoryStartedListener(CleanMemoryView cleanMemoryView) {
        this.cleanMemoryView = cleanMemoryView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        CleanMemoryView.setShineMode(cleanMemoryView, true);
    }
}
