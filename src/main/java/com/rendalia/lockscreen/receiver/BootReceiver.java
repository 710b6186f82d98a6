/*
 * Starts the daemon service from broadcasts. Boot completion always sends it a start command with
 * the guide flag set. Any other action, such as DaemonService's repeating alarm broadcast, starts
 * it only when it is not already listed as running.
 */
package com.rendalia.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.service.DaemonService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.Analytics;

public class BootReceiver extends BroadcastReceiver {

	static final Logger logger = LoggerFactory.getLogger("BootReceiver");

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null || action.length() == 0) {
			return;
		}
		logger.debug("onReceive(): action = " + action);
		// On boot the service always gets the dismiss-activity extra and the fromGuide extra, both
		// true, whether or not it already runs.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// 测试BOOT_COMPLETED是否收得到
			Analytics.sendEvent("test_new_feature", "test_boot_completed_receiver", "success", null);

			DaemonService.startDaemonWithFlag(context, true);
		} else {
			// The running check keeps the frequent alarm broadcast from sending a live service a
			// new start command every period.
			if (!DaemonService.isServiceRunning(context)) {
				DaemonService.startDaemon(context);
			}
		}
	}
}
