/*
 * Forwards each tap to the home activity's feedback handler with the tapped view. It does exactly
 * what FeedbackClickListener does.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class FeedbackButtonClickListener implements View.OnClickListener {

    final AppHomeActivity activity;

    public FeedbackButtonClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        activity.onClickFeedback(actionView);
    }
}
