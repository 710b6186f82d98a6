/*
 * Starts WeatherSettingActivity from the advanced settings screen whenever the view this listener
 * is attached to is clicked, with that activity as the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;
import com.rendalia.lockscreen.ui.activity.WeatherSettingActivity;

/** Opens the weather settings. */
public class WeatherClickListener implements View.OnClickListener {
    final AdvancedSettingActivity activity;

    public WeatherClickListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WeatherSettingActivity.class));
    }
}
