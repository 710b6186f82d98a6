package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers a BatteryReceiver for battery level and charger broadcasts and forwards them to one
 * BatteryListener.
 */
public class BatteryMonitor {

	/**
	 * Battery level that makes one of the four bars, for the default scale of 100.
	 */
	public static final int LEVEL_PER_BAR = 25;

	/**
	 * A quarter of the scale of the last battery broadcast; BatteryReceiver updates it.
	 */
	static int levelStep = LEVEL_PER_BAR;

	BatteryListener listener;
	boolean charging;
	int lastLevel;
	private BatteryReceiver receiver;

	/**
	 * BATTERY_CHANGED is sticky, so the listener hears the current level at once.
	 */
	public void register(Context context, BatteryListener listener) {
		this.listener = listener;
		if (receiver == null) {
			receiver = new BatteryReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(Intent.ACTION_POWER_CONNECTED);
			filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			context.registerReceiver(receiver, filter);
		}
	}

	public void unregister(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		listener = null;
		charging = false;
	}
}
