/*
 * Acts only on the dismiss-top-view action and ignores null intents and empty actions. With the
 * stop extra set it calls the service's onDismiss; otherwise it calls
 * TopViewControllerService.dismissTopView, with or without the alarm extra.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.locker.TopViewControllerService;

public class TopViewReceiver extends BroadcastReceiver {

	final TopViewControllerService service;

	private TopViewReceiver(TopViewControllerService topViewControllerService) {
		service = topViewControllerService;
	}

	/**
	 * The second parameter is never read; it only gives this public constructor a signature apart
	 * from the private one.
	 */
	public TopViewReceiver(TopViewControllerService topViewControllerService, TopViewReceiver ignored) {
		this(topViewControllerService);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!StringUtils.isEmpty(action)) {
				TopViewControllerService.LOG.debug("TopViewReceiver: action = " + action);
				boolean fromAlarm = intent.getBooleanExtra("extra_alarm", false);
				boolean stopService = intent.getBooleanExtra("extra_stop", false);
				if (action.equals("lock_screen_action_dismiss_top_view")) {
					// The stop extra takes priority when both extras are true.
					if (stopService) {
						service.onDismiss();
					} else if (fromAlarm) {
						TopViewControllerService.dismissTopView(service);
					} else {
						TopViewControllerService.dismissTopView(service);
					}
				}
			}
		}
	}
}
