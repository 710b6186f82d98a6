/*
 * Runnable that opens SystemSettingGuideActivity and adds the title and the message as extras only
 * when each is not null. FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
 * Activity, such as an application context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

public class GuideActivityLauncher implements Runnable {

	private final Context context;
	private final String guideTitle;
	private final String guideMessage;

	public GuideActivityLauncher(Context context, String guideTitle, String guideMessage) {
		this.context = context;
		this.guideTitle = guideTitle;
		this.guideMessage = guideMessage;
	}

	@Override
	public void run() {
		Intent intent = new Intent(context, SystemSettingGuideActivity.class);
		if (guideTitle != null) {
			intent.putExtra(SystemSettingGuideActivity.titleExtra, guideTitle);
		}
		if (guideMessage != null) {
			intent.putExtra(SystemSettingGuideActivity.textExtra, guideMessage);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
