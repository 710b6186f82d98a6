package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.CleanWithAdActivity;

/** A click anywhere on the ad's frame counts as a click on the ad view itself. */
public class AdContainerClickListener implements View.OnClickListener {
    final CleanWithAdActivity activity;

    public AdContainerClickListener(CleanWithAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adView != null) {
            activity.adView.performClick();
        }
    }
}
