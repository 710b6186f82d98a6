/*
 * Keeps the About screen only as the context from which the feedback screen is started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AboutActivity;
import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

/** The feedback row opens the feedback form. */
public class AboutFeedbackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public AboutFeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the context, so the feedback screen opens in the About screen's
        // task with no extra flags.
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
