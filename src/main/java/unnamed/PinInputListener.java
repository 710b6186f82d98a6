/*
 * Callbacks for PIN input: one each time the digit list changes and one when the input is
 * confirmed.
 */
package unnamed;

import java.util.List;

public interface PinInputListener {

    void onInputChanged(List<Integer> pinCodes);

    void onInputConfirmed(List<Integer> pinCodes);
}
