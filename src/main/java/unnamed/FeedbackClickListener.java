/*
 * Forwards each click to the home activity's feedback handler, passing the clicked view along
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class FeedbackClickListener implements View.OnClickListener {

    final AppHomeActivity activity;

    public FeedbackClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickFeedback(v);
    }
}
