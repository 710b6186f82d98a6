/*
 * Runnable that asks WeatherManager, when getInstance returns one, to load the weather using the
 * TopView's background handler.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class ThemeUpdateRunnable implements Runnable {

  final TopView view;
  
  public ThemeUpdateRunnable(TopView topView) {
    this.view = topView;
  }

  @Override
  public void run() {

    // update weather
    if(WeatherManager.getInstance() != null) {
      WeatherManager.getInstance().loadWeather(TopView.getBackgroundHandler(this.view));
    }
    
  }
  
}
