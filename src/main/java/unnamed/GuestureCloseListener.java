/*
 * Click handler that closes GuestureAppActivity by finishing it; it has no other effect and holds
 * no state besides that activity.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;

public class GuestureCloseListener implements View.OnClickListener {

    final GuestureAppActivity activity;

    public GuestureCloseListener(GuestureAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
