package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

/**
 * Closes the guide activity when the bound view is clicked.
 */
public class FinishClickListener2 implements View.OnClickListener {
	final SystemSettingGuideActivity activity;

	public FinishClickListener2(SystemSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
