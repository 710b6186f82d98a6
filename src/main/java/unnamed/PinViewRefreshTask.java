/*
 * When run, clears the indicator's selection first and then the entered codes in the pin codes
 * view.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pincode.PINView;

public class PinViewRefreshTask implements Runnable {

    final PINView view;

    public PinViewRefreshTask(PINView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PINView.getIndicatorView(view).clearSelection();
        PINView.getPinCodesView(view).clearPinCodes();
    }
}
