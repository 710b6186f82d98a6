/*
 * Opens the wallpaper configuration screen through WallPaperConfigActivity.start on any click, the
 * same action as WallPaperClickListener; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

public class WallPaperShortcutClickListener implements View.OnClickListener {

    public WallPaperShortcutClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        WallPaperConfigActivity.start(activity);
    }

    final AppHomeActivity activity;
}
