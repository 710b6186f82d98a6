package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class UpdateClickListener2 implements View.OnClickListener {

    final AppHomeActivity activity;
    public UpdateClickListener2(AppHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View actionView) {
        // Delegates to AppUtils.openUpdatePage with the home activity.
        AppUtils.openUpdatePage(activity);
    }
}
