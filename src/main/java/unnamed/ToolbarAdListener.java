package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the activity behind a toolbar ad once the ad is dismissed. */
public class ToolbarAdListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    public ToolbarAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
