/*
 * Keeps the top view's Wi-Fi level current. On a Wi-Fi state or connectivity broadcast it reads
 * the level at once, stores it on topView and refreshes the status bar and Wi-Fi status; when
 * Wi-Fi has just turned on it also schedules WifiLevelUpdater to read it again after two seconds.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.rendalia.lockscreen.locker.TopView;

public class NetworkStateReceiver extends BroadcastReceiver {

	final TopView topView;

	public NetworkStateReceiver(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// Without the extra the default 0 equals WIFI_STATE_DISABLING, so only the immediate
			// read below happens.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (state) {
			case WifiManager.WIFI_STATE_ENABLED:
				TopView.getHandler(topView).postDelayed(new WifiLevelUpdater(this, context), 2000);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				break;
			}
			topView.wifiLevel = AppUtils.getWifiLevel(context);
			TopView.LOG.debug("WifiLevel:" + topView.wifiLevel);
			topView.updateStatusBar();
			topView.updateWifiStatus();
		}
	}
}
