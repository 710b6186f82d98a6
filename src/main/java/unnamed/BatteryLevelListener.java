/*
 * Keeps the TopView's charging flag and battery level in step with battery events, logging the
 * level and redrawing the status bar after each event.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class BatteryLevelListener implements BatteryListener {

  final TopView view;
  
  public BatteryLevelListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onLevelChanged(int level) {
    // A plain level change counts as not charging, the same as a power disconnect.
    this.view.isCharging = false;
    this.view.batteryLevel = level;
    TopView.LOG.debug("BatteryLevel:" + this.view.batteryLevel);
    // Called last, after both fields are written, so any read of them during the redraw sees the
    // new values.
    this.view.updateStatusBar();
  }

  @Override
  public void onPowerDisconnected(int level) {
    this.view.isCharging = false;
    this.view.batteryLevel = level;
    TopView.LOG.debug("BatteryLevel:" + this.view.batteryLevel);
    this.view.updateStatusBar();
  }

  @Override
  public void onPowerConnected(int level) {
    // Both power-connected paths set charging to true; only the level comes from the event.
    this.view.isCharging = true;
    this.view.batteryLevel = level;
    TopView.LOG.debug("BatteryLevel:" + this.view.batteryLevel);
    this.view.updateStatusBar();
  }

  @Override
  public void onChargingLevelChanged(int level) {        
    this.view.isCharging = true;
    this.view.batteryLevel = level;
    TopView.LOG.debug("BatteryLevel:" + this.view.batteryLevel);
    this.view.updateStatusBar();
  }
  
}
