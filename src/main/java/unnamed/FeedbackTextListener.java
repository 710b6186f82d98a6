/*
 * Fills the email field with a suggestion picked from the completion list, replacing whatever was
 * typed, focuses the field and then hides the suggestion list.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackTextListener implements OnItemClickListener {
    final FeedbackActivity activity;

    public FeedbackTextListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String email) {
        FeedbackActivity.getEmailEdit(activity).setText(email);
        FeedbackActivity.getEmailEdit(activity).requestFocus();
        //光标移到文本结尾
        FeedbackActivity.getEmailEdit(activity).setSelection(email.length());
        FeedbackActivity.getCompleteController(activity).hide();
    }

}
