/*
 * Handles the Wi-Fi button. Depending on whether Wi-Fi is on now, it sets the Wi-Fi view and the
 * stored state, then records an event and refreshes the callback's state and the tools.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;

public class WifiToggleClickListener implements View.OnClickListener {

  final TopView view;
  
  public WifiToggleClickListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onClick(View v) {
    WifiManager wm = (WifiManager) TopView.getContext2(this.view).getSystemService(Context.WIFI_SERVICE);

    // When Wi-Fi is on, a toast is shown and both states become 10; when it is off, no toast is
    // shown and both become 13.
    if(wm.isWifiEnabled()) {
      LockToast
          .makeText(TopView.getContext2(this.view), R.string.lbl_action_wifi_off)
          .show(this.view);
      TopView.getWifiView(this.view).setWifiAndConnectionState(10);
      // The view and the stored state get the same value, so they agree before refreshState and
      // refreshTools run.
      TopView.setWifiState(this.view, 10);
    } else {
      TopView.getWifiView(this.view).setWifiAndConnectionState(13);
      TopView.setWifiState(this.view, 13);
    }

    Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "wifi", null);

    TopView.getTopViewCallback(this.view).refreshState();

    this.view.refreshTools();
  }


}
