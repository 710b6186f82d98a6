/*
 * A click listener that finishes the CleanWithAdActivity it was built with, so tapping the close
 * button ends the after-clean screen.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.CleanWithAdActivity;

/** The close button of the after-clean screen. */
public class CloseButtonListener implements View.OnClickListener {
    final CleanWithAdActivity activity;

    public CloseButtonListener(CleanWithAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
