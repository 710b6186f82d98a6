/*
 * Starts WeatherSettingActivity from the home activity with a plain explicit intent and no request
 * code, so no result comes back to the home activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.WeatherSettingActivity;

/**
 * 天气设置点击，跳到设置页面
 */
public class WeatherSettingClickListener implements View.OnClickListener {

    public WeatherSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WeatherSettingActivity.class);
        activity.startActivity(intent);
    }

    final AppHomeActivity activity;
}
