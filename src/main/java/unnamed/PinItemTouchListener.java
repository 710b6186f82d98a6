/*
 * Turns touches on one PIN key item into dispatched events on that item: 0 on press, 1 on release
 * inside the key and 2 on release outside it or on cancel outside it. On a press, the owning
 * PINCodesView is first asked whether this item's number may be entered, and the item is selected
 * only if it may.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.passwd.pincode.PINCodesViewItem;

public class PinItemTouchListener implements View.OnTouchListener {

    final PINCodesViewItem item;

    public PinItemTouchListener(PINCodesViewItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            if (!PINCodesViewItem.pinCodesViewOf(item).canInput(PINCodesViewItem.readNumber(item))) {
                // Returning false leaves this down event unconsumed and neither selects the item
                // nor dispatches anything.
                return false;
            }

            item.setSelected(true);
            PINCodesViewItem.dispatchEvent(item, 0, PINCodesViewItem.readNumber(item));

        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {

            item.setSelected(false);

            Rect r = new Rect();
            v.getHitRect(r);

            int x = (int)event.getX();
            int y = (int)event.getY();

            // The event coordinates are relative to the view. Only the right and bottom limits are
            // widened by 10%, so a 100x80 key accepts x in (0, 110) and y in (0, 88). The strict >
            // 0 checks add no margin on the left or top.
            double factor = 1.1;//generous algorigthm

            //move-out?
            if (x > 0 && x < (r.right - r.left) * factor &&
                    y > 0 && y < (r.bottom - r.top) * factor) {
                PINCodesViewItem.dispatchEvent(item, 1, PINCodesViewItem.readNumber(item));
            } else {
                PINCodesViewItem.dispatchEvent(item, 2, PINCodesViewItem.readNumber(item));
            }
        }

        return true;
    }
}
