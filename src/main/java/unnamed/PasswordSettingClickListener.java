/*
 * Routes a click by lock state. If LockModeHelper reports a password, PasswordActivity opens for a
 * result with request code 10080, so the home activity gets the outcome. Otherwise
 * PasswordMainSettingActivity opens directly.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.passwd.PasswordActivity;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class PasswordSettingClickListener implements View.OnClickListener {

    public PasswordSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LockModeHelper.hasPassword(activity)) {
            PasswordActivity.startForResult(activity, 10080);
        } else {
            PasswordMainSettingActivity.start(activity);
        }
    }

    final AppHomeActivity activity;
}
