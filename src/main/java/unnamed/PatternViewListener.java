/*
 * Callbacks from the pattern view: start, cleared, progress with the cells so far, and detected
 * with the final cell list.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pattern.PatternView;

import java.util.List;

public interface PatternViewListener {

    void onPatternStart();

    void onPatternCleared();

    void onPatternProgress(List<PatternView.Cell> cells);

    void onPatternDetected(List<PatternView.Cell> cells);
}
