/*
 * Finishes the SMS message activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

public class SmsCloseListener implements View.OnClickListener {
    final SmsMessageActivity activity;

    public SmsCloseListener(SmsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
