/*
 * Opens SystemSettingGuideActivity from an activity when run, so it can be posted to run later.
 * setFlags replaces any flags on the intent with the new-task flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

public class StartGuideActivityRunnable implements Runnable {
    private final Activity activity;

    public StartGuideActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, SystemSettingGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
