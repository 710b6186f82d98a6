/*
 * Handles messages for a base activity and acts only on what-code 1000. An arg1 of 1 shows the
 * loading indicator and any other arg1 hides it, with obj used as the loading text; other codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.ui.activity.BaseActivity;

public class BaseActivityHandler extends Handler {

    public BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                String loadingMsg = (String) msg.obj;
                if (1 == msg.arg1) {
                    BaseActivity.showLoading(activity, true, loadingMsg);
                } else {
                    BaseActivity.showLoading(activity, false, loadingMsg);
                }
                break;
        }
    }

    final BaseActivity activity;
}
