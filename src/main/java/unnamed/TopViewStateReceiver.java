package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.service.DaemonService;

/**
 * Keeps DaemonService's started-from-guide flag, the lock status that HomeKeyReceiver and
 * LockStatusController read, in step with the lock layer: set when the top view is put on top,
 * cleared when it has been removed by an unlock (MainApp's lock flag is off), and kept when a
 * ringing call took it down, so that CallStateListener shows it again when the call ends.
 */
public class TopViewStateReceiver extends BroadcastReceiver {

	final DaemonService service;

	private TopViewStateReceiver(DaemonService daemonService) {
		service = daemonService;
	}

	/**
	 * The second argument is not used; this only delegates to the private constructor.
	 */
	public TopViewStateReceiver(DaemonService daemonService, TopViewStateReceiver ignored) {
		this(daemonService);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		String action = intent.getAction();
		if (action.equals("topview_is_put_on_the_top")) {
			DaemonService.setStartedFromGuideOf(service, true);
		} else if (action.equals("topview_has_been_removed") && !MainApp.getInstance().isLockEnabled()) {
			DaemonService.setStartedFromGuideOf(service, false);
		}
	}
}
