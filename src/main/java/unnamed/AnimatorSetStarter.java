/*
 * Starts a given AnimatorSet when run, so the start can be posted to a Handler or queued as an
 * ordinary Runnable; the stored CleanMemoryView is held but not read by run.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.animation.AnimatorSet;

public class AnimatorSetStarter implements Runnable {
    final CleanMemoryView cleanMemoryView;
    private final AnimatorSet animatorSet;

    public AnimatorSetStarter(CleanMemoryView cleanMemoryView, AnimatorSet animatorSet) {
        this.cleanMemoryView = cleanMemoryView;
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        animatorSet.start();
    }
}
