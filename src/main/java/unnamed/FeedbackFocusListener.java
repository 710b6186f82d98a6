/*
 * Ties the email suggestion popup to the email field's focus: gaining focus shows the completion
 * controller for the field's current text, anchored to the email view, and losing focus hides it.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackFocusListener implements View.OnFocusChangeListener {
    final FeedbackActivity activity;

    public FeedbackFocusListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            FeedbackActivity.getCompleteController(activity).show(FeedbackActivity.getEmailEdit(activity).getEditableText(), FeedbackActivity.getEmailView(activity));
        } else {
            FeedbackActivity.getCompleteController(activity).hide();
        }

    }
}
