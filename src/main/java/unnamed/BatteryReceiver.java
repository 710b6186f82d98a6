/*
 * Turns battery broadcasts into BatteryListener calls and records charging state and the last
 * level in the shared BatteryMonitor. Connect and disconnect actions report directly. A
 * battery-changed broadcast reports a connect when charging begins, reports a charging-level
 * change only when the level enters another quarter of the scale, and otherwise reports a plain
 * level change.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

	final BatteryMonitor battery;
	
	BatteryReceiver(BatteryMonitor battery) {
		super();

		this.battery = battery;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		final String action = intent.getAction();
		if (action == null) {
			return;
		}

		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean plugged = status == BatteryManager.BATTERY_STATUS_CHARGING;
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (scale != 0) {
			// A scale of 100 gives a step of 25, so going from 49 to 51 moves from bucket 1 to
			// bucket 2 and fires onChargingLevelChanged. A zero scale leaves the previous step
			// unchanged.
			BatteryMonitor.levelStep = scale / 4;
		}

		BatteryListener listener = battery.listener;
		if (listener != null) {
			if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
				// A level of 0, the default when the intent carries none, skips the callback and
				// leaves charging false, so a later charging battery-changed broadcast reports the
				// connect instead.
				if (level != 0) {
					listener.onPowerConnected(level);
					battery.charging = true;
				}
			} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
				// Reports the level remembered from the previous broadcast rather than this
				// intent's level.
				listener.onPowerDisconnected(battery.lastLevel);
				battery.charging = false;
			} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				if (plugged) {
					if (!battery.charging) {
						listener.onPowerConnected(level);
						battery.charging = true;
					} else { // If already charging
						if (level / BatteryMonitor.levelStep != battery.lastLevel
								/ BatteryMonitor.levelStep) {
							listener.onChargingLevelChanged(level);
						}
					}
				} else {
					listener.onLevelChanged(level);
				}
			}

			// Updated only when a listener is set; without one, the last level and the charging
			// flag are not tracked.
			battery.lastLevel = level;
		}
	}
}
