package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.ui.activity.AboutActivity;

/**
 * Message 1 shows the logo of the update row only while a newer version than this one is known.
 * Message 2 (obj = UpdateInfo) starts the update that a check found.
 */
public class AboutActivityHandler extends Handler {
    final AboutActivity activity;

    public AboutActivityHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            UpdateInfo info = UpdateManager.getInstance() != null ? UpdateManager.getInstance().getUpdateInfo() : null;
            boolean newer = false;
            try {
                newer = info != null && Integer.valueOf(info.version) > AppUtils.getVersionCode(activity);
            } catch (Exception e) {
                newer = false;
            }
            if (AboutActivity.getLogoView(activity) != null) {
                AboutActivity.getLogoView(activity).setVisibility(newer ? View.VISIBLE : View.GONE);
            }
            break;
        }
        case 2:
            if (!AboutActivity.isDownloading(activity)) {
                AboutActivity.setDownloading(activity, true);
                AboutActivity.openUpdate(activity, (UpdateInfo) msg.obj);
            }
            break;
        default:
            break;
        }
    }
}
