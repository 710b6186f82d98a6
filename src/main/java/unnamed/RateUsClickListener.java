/*
 * Click handler bound to one home activity at construction. Whichever view is clicked, it only
 * passes that activity on, so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class RateUsClickListener implements View.OnClickListener {

    final AppHomeActivity activity;
    public RateUsClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View actionView) {
        // Delegates to AppUtils.openUpdatePage with the home activity.
        AppUtils.openUpdatePage(activity);
    }
}
