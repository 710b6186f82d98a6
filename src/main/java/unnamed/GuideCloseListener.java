/*
 * Finishes the system-setting guide activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

public class GuideCloseListener implements View.OnClickListener {
    final SystemSettingGuideActivity activity;

    public GuideCloseListener(SystemSettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
