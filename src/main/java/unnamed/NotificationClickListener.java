/*
 * Opens the system notification settings from the guide. It sets no bit itself, because
 * GuideFragment.onResume rechecks the permission and updates bit 1 when the user returns.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

class NotificationClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    NotificationClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingActivity.openNotificationSettings(fragment
                .getActivity());
    }
}
