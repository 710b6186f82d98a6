/*
 * Opens CleanerSettingActivity from the home activity with a plain startActivity call, no extras
 * and no expected result; the clicked view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.CleanerSettingActivity;

public class CleanerSettingClickListener implements View.OnClickListener {

    public CleanerSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, CleanerSettingActivity.class);
        activity.startActivity(intent);
    }

    final AppHomeActivity activity;
}
