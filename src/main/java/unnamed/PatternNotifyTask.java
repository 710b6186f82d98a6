/*
 * When run, re-enables interaction on the pattern view and then passes the stored cell list to the
 * view's pattern listener as a detected pattern.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pattern.PatternView;

import java.util.List;

public class PatternNotifyTask implements Runnable {

    final PatternView view;

    private final List cells;

    public PatternNotifyTask(PatternView view, List cells) {
        this.view = view;
        this.cells = cells;
    }

    @Override
    public void run() {
        view.setInteractEnable(true);
        PatternView.getPatternListener(view).onPatternDetected(cells);
    }
}
