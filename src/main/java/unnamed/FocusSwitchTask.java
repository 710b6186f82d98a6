/*
 * When either of the home activity's two buttons has focus, the other one requests it; when
 * neither has focus, nothing changes.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

/**
 * 焦点在喜欢和反馈间切换
 */
public class FocusSwitchTask implements Runnable {

    public FocusSwitchTask(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (AppHomeActivity.getLikeUsFacebookButton(activity).isFocused()) {
                AppHomeActivity.getFeedbackButton(activity).requestFocus();
            } else if (AppHomeActivity.getFeedbackButton(activity).isFocused()) {
                AppHomeActivity.getLikeUsFacebookButton(activity).requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line runs even after an exception, so the activity's refreshTask is always
        // scheduled 30 seconds later.
        AppHomeActivity.getHandler(activity).postDelayed(activity.refreshTask, 30000);

    }

    final AppHomeActivity activity;
}
