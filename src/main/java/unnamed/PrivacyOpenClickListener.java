/*
 * Starts PrivacyActivity with an explicit intent, no extras and no request code. Its behavior
 * matches PrivacyClickListener, and the clicked view is not inspected.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyOpenClickListener implements View.OnClickListener {

    public PrivacyOpenClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

    final AppHomeActivity activity;
}
