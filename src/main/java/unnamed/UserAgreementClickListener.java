/*
 * Opens the user agreement screen on each tap. Because the home activity is the context, no
 * new-task flag is needed and the screen joins that activity's task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.UserAgreementActivity;

public class UserAgreementClickListener implements View.OnClickListener {

    final AppHomeActivity activity;

    public UserAgreementClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        Intent intent =new Intent(activity,UserAgreementActivity.class);
        activity.startActivity(intent);
    }
}
