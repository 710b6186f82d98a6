/*
 * Reloads the city list after an update check, reaching the WeatherManager through the
 * UpdateWeatherListener that created the task. call runs loadCitiesFromFile, which yields a list
 * only when it downloaded a new one, and onResult replaces manager.cities only with a non-null
 * list.
 */
package unnamed;

import com.rendalia.lockscreen.model.WeatherCity;

import java.util.List;

class LoadCitiesTask extends AsyncIconTask {
    final UpdateWeatherListener listener;

    LoadCitiesTask(UpdateWeatherListener listener, String name) {
        super(name);
        this.listener = listener;
    }


    @Override
    public void onResult(Object object) {
        setCities((List<WeatherCity>) object);
    }

    public List<WeatherCity> loadCities() {
        return listener.manager.loadCitiesFromFile();
    }

    public void setCities(List<WeatherCity> cities) {
        if (cities != null) {
            this.listener.manager.cities = cities;
        }
    }

    @Override
    public Object call() {
        return loadCities();
    }
}
