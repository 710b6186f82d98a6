/*
 * Reloads the weather city list each time UpdateManager reports update information, by running a
 * LoadCitiesTask on the app's task executor with the manager's uiHandler.
 * WeatherManager.startLocationUpdates registers this listener.
 */
package unnamed;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.model.UpdateInfo;

class UpdateWeatherListener extends UpdateCallback {


    final WeatherManager manager;

    UpdateWeatherListener(WeatherManager manager) {
        this.manager = manager;

    }

    @Override
    public void onUpdateInfo(UpdateInfo updateInfo) {
        MainApp.getInstance().getTaskExecutor().execute(new LoadCitiesTask(this, "UpdateWeatherCity"), manager.uiHandler);
    }
}
