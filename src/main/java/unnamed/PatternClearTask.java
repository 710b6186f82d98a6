/*
 * Clears the pattern on the given PatternView when run, so the clear can be posted to run later.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pattern.PatternView;

public class PatternClearTask implements Runnable {
    final PatternView view;

    public PatternClearTask(PatternView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clearPattern();
    }
}
