package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AboutActivity;

/** The update row checks for a new version, unless one is already being fetched. */
public class AboutLogoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public AboutLogoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AboutActivity.isDownloading(activity)) {
            AboutActivity.triggerCheckUpdate(activity);
        }
    }
}
