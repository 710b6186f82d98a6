/*
 * Validates the feedback form on click and, if it passes, sends it through ApiService with a
 * FeedbackCallback that reports the result back to this listener's activity. The checks run in a
 * fixed order and stop at the first failure.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = FeedbackActivity.getEmailEdit(activity).getText().toString();
        String feedback = FeedbackActivity.getFeedbackEdit(activity).getText().toString();
        // Order matters: an invalid email is reported before empty content, so a bad email with
        // blank text shows only the email error. The network check runs last and moves no focus.
        if (!StringUtils.isValidEmail(email)) {
            CommonUtils.showToast(activity, R.string.email_format_error);
            FeedbackActivity.getEmailEdit(activity).requestFocus();
        } else if (StringUtils.isEmpty(feedback.trim())) {
            CommonUtils.showToast(activity, R.string.content_check);
            FeedbackActivity.getFeedbackEdit(activity).requestFocus();
        } else if (!CommonUtils.isNetworkAvailable(activity)) {
            CommonUtils.showToast(
                    activity,
                    activity
                            .getString(R.string.tips_network_error));
        } else {
            activity.setLoadingVisible(true);
            FeedbackCallback callBack = new FeedbackCallback(this);
            TextHolder holder = new TextHolder();
            holder.label = DeviceInfo.getInstance().getDeviceHash();
            holder.extra = email;
            holder.value = feedback;
            ApiService.sendFeedback(holder, callBack);
        }
    }
}
