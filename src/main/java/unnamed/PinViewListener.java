/*
 * Updates the PINView's indicator and pending callbacks as digits change. Adding a digit selects
 * an indicator position and notifies the codes as true. Completing the input posts a
 * PinViewHideTask that notifies the same list as false 250 ms later. Removing a digit changes the
 * indicator and cancels the view's delayed runnable.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pincode.PINView;

import java.util.List;

public class PinViewListener implements PinPathListener {

    final PINView view;

    public PinViewListener(PINView view) {
        this.view = view;
    }

    @Override
    public void onDigitAdded(List<Integer> inputDigits) {
        // With three digits in the list this passes index 3.
        PINView.getIndicatorView(view).setSelected(inputDigits.size(), false);

        PINView.notifyCodes(view, true, inputDigits);
    }

    @Override
    public void onInputComplete(List<Integer> inputDigits) {
        // Whatever runnable the view returns from getDelayedRunnable is cancelled before the hide
        // task is posted.
        view.removeCallbacks(PINView.getDelayedRunnable(view));

        final int delayDuration = 250;

        view.postDelayed(new PinViewHideTask(this, inputDigits), delayDuration);
    }

    @Override
    public void onDigitRemoved(List<Integer> inputDigits) {
        // With three digits in the list this passes index 2.
        PINView.getIndicatorView(view).setSelected(inputDigits.size() - 1, true);

        view.removeCallbacks(PINView.getDelayedRunnable(view));
    }
}
