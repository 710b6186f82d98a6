/*
 * Click listener shared by the three option rows of one drop-down view. It tells them apart by
 * comparing the clicked view with the view's option fields and passes the matching id to the
 * view's static dispatcher.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.navigation.setting.SettingDropDownView;

/** Turns a click on one of the drop-down's three options into its option id (0, 1, 2). */
public class SettingDropDownClickListener implements View.OnClickListener {
    final SettingDropDownView view;

    public SettingDropDownClickListener(SettingDropDownView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // This is a reference comparison, so a click from any other view matches no branch and is
        // ignored.
        if (v == view.firstOptionLayout) {
            SettingDropDownView.dispatchOptionClick(view, 0);
        } else if (v == view.secondOptionLayout) {
            SettingDropDownView.dispatchOptionClick(view, 1);
        } else if (v == view.thirdOptionLayout) {
            SettingDropDownView.dispatchOptionClick(view, 2);
        }
    }
}
