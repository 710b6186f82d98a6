/*
 * Click handler that closes the feedback screen by finishing FeedbackActivity, with no check on
 * what has been typed.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class CloseClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public CloseClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
