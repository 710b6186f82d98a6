/*
 * Handles messages for a base fragment activity and reacts only to what-code 1000. It shows the
 * loading indicator when arg1 is 1 and hides it for any other value; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.ui.activity.BaseFragmentActivity;

public class BaseFragmentActivityHandler extends Handler {

    public BaseFragmentActivityHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // The obj must be a String or null; any other type throws ClassCastException here.
                String loadingMsg = (String) msg.obj;
                if (1 == msg.arg1) {
                    BaseFragmentActivity.showLoading(activity, true, loadingMsg);
                } else {
                    BaseFragmentActivity.showLoading(activity, false, loadingMsg);
                }
                break;
        }
    }

    final BaseFragmentActivity activity;
}
