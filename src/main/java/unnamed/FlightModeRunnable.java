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
    
    // If the panel is not currently shown, hidePanel is still called once the tools have been
    // refreshed.
    if (!TopView.getTopViewCallback(this.outer.view).isPanelShown()) {
      TopView.getTopViewCallback(this.outer.view).hidePanel();
    }
  }

}
