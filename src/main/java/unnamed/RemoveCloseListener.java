/*
 * Closes the remove-lockers screen, first dismissing the activity's dialog if it is showing so the
 * dialog is not left open over a finishing activity.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class RemoveCloseListener implements View.OnClickListener {
    final Remove3rdLockerActivity activity;

    public RemoveCloseListener(Remove3rdLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.finish();
    }
}
