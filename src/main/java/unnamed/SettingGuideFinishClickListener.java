/*
 * Closes the system setting guide activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

public class SettingGuideFinishClickListener implements View.OnClickListener {
	final SystemSettingGuideActivity activity;

	public SettingGuideFinishClickListener(SystemSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
