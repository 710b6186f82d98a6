/*
 * Shows email suggestions as the user types in the feedback form's email field: after each edit,
 * the activity's completion controller is given the new text and the email view to show them
 * against.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

/**
 * Lets the email suggestions follow typing while the email field has focus.
 */
public class FeedbackEmailWatcher implements TextWatcher {
    final FeedbackActivity activity;

    public FeedbackEmailWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only while the field has focus, so text put there while the user is elsewhere opens no
        // suggestions.
        if (FeedbackActivity.getEmailEdit(activity).hasFocus()) {
            FeedbackActivity.getCompleteController(activity).show(s, FeedbackActivity.getEmailView(activity));
        }
    }
}
