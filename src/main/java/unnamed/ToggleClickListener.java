/*
 * Routes a click to one of two clear buttons. When the clear button sits at translationX 0 it is
 * clicked; otherwise the confirm button is clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.view.ViewHelper;

public class ToggleClickListener implements View.OnClickListener {
    final TopView topView;

    public ToggleClickListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        if (ViewHelper.getTranslationX(TopView.getClearButton(topView)) == 0) {
            TopView.getClearButton(topView).performClick();
        } else {
            TopView.getClearConfirmButton(topView).performClick();
        }
    }
}
