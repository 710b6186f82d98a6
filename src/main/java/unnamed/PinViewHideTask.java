/*
 * When run, calls PINView.notifyCodes with false and the digit list it captured, on the view of
 * the listener that created it.
 */
package unnamed;

import com.rendalia.lockscreen.passwd.pincode.PINView;

import java.util.List;

class PinViewHideTask implements Runnable {

    final PinViewListener owner;

    private final List cells;

    PinViewHideTask(PinViewListener pinViewListener, List cells) {
        owner = pinViewListener;
        this.cells = cells;
    }

    @Override
    public void run() {
        PINView.notifyCodes(owner.view, false, cells);
    }
}
