/*
 * Opens SystemSettingGuideActivity from any Context when run. The new-task flag is required when
 * starting an activity from a context that is not an activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

public class StartGuideContextRunnable implements Runnable {
    private final Context context;

    public StartGuideContextRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, SystemSettingGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
