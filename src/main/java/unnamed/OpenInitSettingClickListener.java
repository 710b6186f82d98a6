/*
 * Opens InitSettingActivity from AppHomeActivity when the view it is set on is clicked, through an
 * explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.InitSettingActivity;

public class OpenInitSettingClickListener implements View.OnClickListener {

    /**
     * The home activity serves as the Intent's Context and also starts the new screen.
     */
    final AppHomeActivity activity;

    public OpenInitSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started from the activity itself, so no NEW_TASK flag is needed.
        Intent setting = new Intent(activity, InitSettingActivity.class);
        activity.startActivity(setting);
    }
}
