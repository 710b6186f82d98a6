package unnamed;

import com.rendalia.lockscreen.locker.TopView;

class FlightModeRunnable implements Runnable {

  final FlightModeClickListener outer;

  FlightModeRunnable(FlightModeClickListener flightModeClickListener) {
    this.outer = flightModeClickListener;
  }

  @Override
  public void run() {
    Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "flight", null);

    this.outer.view.refreshTools();
    
    // Once the airplane-mode settings have opened, the lock layer goes away so that they show.
    if (!TopView.getTopViewCallback(this.outer.view).openAirplaneModeSettings()) {
      TopView.getTopViewCallback(this.outer.view).hidePanel();
    }
  }

}
