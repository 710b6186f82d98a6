/*
 * Runs an optional action when the animation ends; the stored CleanMemoryView is not used by the
 * callback.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class RunnableAnimatorEndListener extends AnimatorListenerAdapter {
    final CleanMemoryView cleanMemoryView;
    private final Runnable endAction;

    public RunnableAnimatorEndListener(CleanMemoryView cleanMemoryView, Runnable runnable) {
        this.cleanMemoryView = cleanMemoryView;
        this.endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (endAction != null) {
            endAction.run();
        }
    }
}
