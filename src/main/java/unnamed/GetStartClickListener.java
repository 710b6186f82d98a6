/*
 * Handles the guide's start button. It checks the fragment's step bits in the order 4, 5, 1, 3,
 * and blinks the row of the first unmet step while sending a failure event, so only one row blinks
 * per tap. When all four bits are set, it finishes the guide.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.rendalia.lockscreen.ui.activity.GuideActivity;

class GetStartClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    GetStartClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isFlagSet(4)) {
            fragment.animateBlink(fragment.floatWindowLayout);
            Analytics.sendEvent("guide",
                    "click_getstart_btn",
                    "Failed: ENABLE_SHOW_TOP_VIEW ",
                    null);
        } else if(!fragment.isFlagSet(5)) {
            fragment.animateBlink(fragment.bootLayout);
            Analytics.sendEvent("guide",
                    "click_getstart_btn",
                    "Failed: ENABLE_TRUST_AUTO ",
                    null);
        } else if (!fragment.isFlagSet(1)) {
            fragment.animateBlink(fragment.notificationLayout);
            Analytics.sendEvent("guide",
                    "click_getstart_btn",
                    "Failed: NOTIFICATION ",
                    null);
        } else if (!fragment.isFlagSet(3)) {
            fragment.animateBlink(fragment.compatibilityLayout);
            Analytics.sendEvent("guide",
                    "click_getstart_btn",
                    "Failed: REMOVE_3RD_APP ",
                    null);
        } else {
            Analytics.sendEvent("guide",
                    "click_getstart_btn",
                    "Success",
                    null);

            GuideActivity activity = (GuideActivity) fragment.getActivity();
            // Checked again because bit 4 can be set by the settings click before the permission
            // is actually granted. In that case the guide shows a toast and goes home instead of
            // starting the daemon.
            if (LockUtils.isFloatWindowOpAllowed(activity.getApplicationContext())) {
                activity.startDaemonAndFinish();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please open FloatWindowOpAllowed permission!!", Toast.LENGTH_LONG).show();
                activity.openHomeAndFinish();
            }
            // Stored on both paths, so the current app version is always recorded as the last
            // guide shown.
            AppPrefs.putIntPref("guide.last_version", AppUtils.getAppVersion(fragment.getActivity()));
        }
    }
}
