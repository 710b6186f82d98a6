/*
 * Forwards each click to the home activity's Facebook handler, passing the clicked view along
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class FacebookClickListener implements View.OnClickListener{

    final AppHomeActivity activity;

    public FacebookClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onClickFacebook(v);
    }
}
