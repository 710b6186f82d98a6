/*
 * Delayed re-read posted by NetworkStateReceiver after Wi-Fi turns on: stores the current level on
 * the receiver's topView, logs it and refreshes the status bar, but not the Wi-Fi status.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.locker.TopView;

class WifiLevelUpdater implements Runnable {
	private final Context appContext;
	final NetworkStateReceiver owner;

	WifiLevelUpdater(NetworkStateReceiver networkStateReceiver, Context context) {
		this.owner = networkStateReceiver;
		appContext = context;
	}

	@Override
	public void run() {
		owner.topView.wifiLevel = AppUtils.getWifiLevel(appContext);
		TopView.LOG.debug("WifiLevel:" + owner.topView.wifiLevel);
		owner.topView.updateStatusBar();
	}
}
