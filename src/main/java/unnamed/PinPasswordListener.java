package unnamed;

import com.rendalia.lockscreen.passwd.pincode.PINPasswordView;

import java.util.List;

/**
 * Acts on the view's action, not on the size of the list it receives: in the set flow (4) the
 * digits go to the detected listener, otherwise they are dispatched.
 */
public class PinPasswordListener implements PinInputListener {

    final PINPasswordView view;

    public PinPasswordListener(PINPasswordView view) {
        this.view = view;
    }

    @Override
    public void onInputChanged(List<Integer> pinCodes) {
        //update
        if (PINPasswordView.getMode(view) == 4) {
            // In the set flow the digits are handed over. Otherwise they are dispatched, and on
            // confirm the detected listener is told the input was reset.
            PINPasswordView.handlePassword(view, pinCodes);
        } else {
            view.dispatchPassword(pinCodes);
        }
    }

    @Override
    public void onInputConfirmed(List<Integer> pinCodes) {
        PINPasswordView.confirmPassword(view, pinCodes);
    }
}
