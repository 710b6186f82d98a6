/*
 * Callbacks on the entered digit list: after a digit is added, after a digit is removed, and when
 * the input is complete.
 */
package unnamed;

import java.util.List;

public interface PinPathListener {

    void onDigitAdded(List<Integer> inputDigits);

    void onInputComplete(List<Integer> inputDigits);

    void onDigitRemoved(List<Integer> inputDigits);
}
