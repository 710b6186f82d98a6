/*
 * Result of an update check that only shows or hides the home activity's update badge. A null
 * result, or a version that fails to parse, leaves the badge as it was.
 */
package unnamed;

import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

/**
 * 有新版本时显示更新标记，没有的话隐藏
 */
public class UpdateCheckCallback extends UpdateCallback {



    final AppHomeActivity activity;

    public UpdateCheckCallback(AppHomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onResult(UpdateInfo result) {

        if(result != null) {
            int versionint = 0;
            try {
                int currentVersionCode = AppUtils.getVersionCode(activity);
                if (Integer.valueOf(result.version) > currentVersionCode) {
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE. A newer server version shows
                    // the badge; an equal or older one hides it.
                    versionint = 0;
                } else {
                    versionint = 4;
                }
                AppHomeActivity.getUpdateBadge(activity).setVisibility(versionint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
