/*
 * Click listener on the initial settings screen. It starts Remove3rdLockerActivity with an
 * explicit intent built from the owning activity and ignores which view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.InitSettingActivity;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class InitSettingRemove3rdLockerClickListener implements View.OnClickListener {

    public InitSettingRemove3rdLockerClickListener(InitSettingActivity activity) {
        this.activity = activity;
    }

    final InitSettingActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Remove3rdLockerActivity.class);
        activity.startActivity(intent);
    }
}
