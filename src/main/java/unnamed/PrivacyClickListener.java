/*
 * Starts PrivacyActivity from the home activity with a plain explicit intent on any click. It
 * behaves the same as PrivacyOpenClickListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyClickListener implements View.OnClickListener {

    public PrivacyClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

    final AppHomeActivity activity;
}
