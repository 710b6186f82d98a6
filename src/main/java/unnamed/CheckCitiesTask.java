/*
 * Fills the WeatherManager's city list from the cached city file when fetchCitiesIfEmpty finds the
 * list empty. call reads the file through readCitiesFromCache, and onResult stores the list,
 * keeping the old one when the read gives null because the file is absent.
 */
package unnamed;

import com.rendalia.lockscreen.model.WeatherCity;

import java.util.List;

class CheckCitiesTask extends AsyncIconTask {

    final WeatherManager manager;

    CheckCitiesTask(WeatherManager manager, String name) {
        super(name);
        this.manager = manager;
    }


    @Override
    public void onResult(Object object) {
        setCities((List<WeatherCity>) object);
    }

    public List<WeatherCity> loadCachedCities() {
        return manager.readCitiesFromCache();
    }

    public void setCities(List<WeatherCity> cities) {
        if (cities != null) {
            this.manager.cities = cities;
        }
    }

    @Override
    public Object call() {
        return loadCachedCities();
    }
}
