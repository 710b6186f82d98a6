/*
 * Turns PIN key events into changes of the view's pin list, where key 10 deletes and any other key
 * is a digit. A digit is added on key down. On key up, reaching four digits triggers
 * dispatchReset, while the delete key removes the last digit. A cancelled digit press removes the
 * digit it added. The view is locked from key down until key up or cancel.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pincode.PINCodesView;

public class PinCodeKeyListener implements PinKeyListener {

    final PINCodesView view;

    public PinCodeKeyListener(PINCodesView view) {
        this.view = view;
    }

    // key 10 is the delete key
    @Override
    public void onKeyDown(int pin) {
        PINCodesView.performVibrate(view);
        if (pin != 10) {
            view.pinCodes.add(pin);

            PINCodesView.dispatchInput(view, view.pinCodes);
        }

        PINCodesView.setLocked(view, true);
    }

    @Override
    public void onKeyUp(int pin) {
        if (pin != 10) {

            // dispatchReset runs when a key up happens with exactly four digits in the list.
            if (view.pinCodes.size() == 4) {
                PINCodesView.dispatchReset(view, view.pinCodes);
            }

        } else {
            PINCodesView.removeLastPin(view);
        }

        PINCodesView.setLocked(view, false);
    }

    @Override
    public void onKeyCancel(int pin) {
        PINCodesView.setLocked(view, false);

        // The digit this key added on down is removed again. The delete key removed nothing on
        // down, so a cancelled delete changes nothing.
        if (pin != 10) {
            PINCodesView.removeLastPin(view);
        }
    }
}
