package unnamed;

import com.rendalia.lockscreen.model.AdData;

import java.util.List;

/** Told when a load of app offers starts and what it found (possibly empty, or null on failure). */
public interface LoadAdDataCallback {

    void onStart();

    void onLoaded(List<AdData> adDatas);
}
