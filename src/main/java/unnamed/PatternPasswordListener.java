/*
 * Passes a finished pattern on by the view's mode; the start, cleared and progress callbacks do
 * nothing.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pattern.PatternPasswordView;
import com.rendalia.lockscreen.passwd.pattern.PatternView;

import java.util.List;

public class PatternPasswordListener implements PatternViewListener {

    final PatternPasswordView view;

    public PatternPasswordListener(PatternPasswordView view) {
        this.view = view;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternProgress(List<PatternView.Cell> cells) {
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {

        // Mode 4 hands the cells to sendPassword; every other mode dispatches them.
        if (PatternPasswordView.getMode(view) == 4) {
            PatternPasswordView.sendPassword(view, pattern);
        } else {
            view.dispatchPassword(pattern);
        }
    }
}
