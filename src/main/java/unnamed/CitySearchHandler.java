package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

public class CitySearchHandler extends Handler {

    public CitySearchHandler(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each what-1 message starts a new CitySearchTask with its "filter" text; other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                String city_name = msg.getData().getString("filter");
                new CitySearchTask(activity).execute(city_name);
                break;
        }
    }

    final CitySettingActivity activity;
}
