package unnamed;

import com.rendalia.lockscreen.passwd.pincode.PINPasswordView;

import java.util.List;

/**
 * Acts on the view's configured input length, not on the size of the list it receives.
 */
public class PinPasswordListener implements PinInputListener {

    final PINPasswordView view;

    public PinPasswordListener(PINPasswordView view) {
        this.view = view;
    }

    @Override
    public void onInputChanged(List<Integer> pinCodes) {
        //update
        if (PINPasswordView.getInputLength(view) == 4) {
            // At length 4 the digits are applied. Otherwise they are dispatched, and on confirm a
            // hint is applied.
            PINPasswordView.applyPassword(view, pinCodes);
        } else {
            view.dispatchPassword(pinCodes);
        }
    }

    @Override
    public void onInputConfirmed(List<Integer> pinCodes) {
        PINPasswordView.applyHint(view, pinCodes);
    }
}
