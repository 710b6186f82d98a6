/*
 * Receives the result of the feedback upload started by FeedbackSubmitListener, and reaches the
 * activity through that listener. Both outcomes show a toast, hide the loading indicator and send
 * an analytics event. Only success finishes the activity, so after a failure the form stays open
 * for another try.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeedbackCallback extends RequestCallBack<String> {
    final FeedbackSubmitListener owner;

    FeedbackCallback(FeedbackSubmitListener listener) {
        this.owner = listener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        CommonUtils.showToast(owner.activity, msg);
        owner.activity.setLoadingVisible(false);
        Analytics.sendEvent("settings_feedback",
                "send_feedback",
                "Failed", null);
    }

    @Override
    public void onSuccess(ResponseInfo<String> t) {
        CommonUtils.showToast(owner.activity, R.string.lbl_send_feedback_success);
        owner.activity.setLoadingVisible(false);
        Analytics.sendEvent("settings_feedback",
                "send_feedback",
                "Success", null);
        owner.activity.finish();
    }
}
