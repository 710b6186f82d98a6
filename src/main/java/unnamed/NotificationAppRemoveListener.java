/*
 * Handles a tap on an app in the selected-apps grid strip. It clears that app's checked flag and
 * refreshes the all-apps list so the row's checkbox clears. It then removes the app from the strip
 * by position and hides the panel and divider when nothing is left. If the strip is still wider
 * than its panel, it sets a negative scroll offset and posts the activity's scroll runnable. Any
 * exception is only logged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class NotificationAppRemoveListener implements AdapterView.OnItemClickListener {
    final NotificationSettingActivity activity;

    public NotificationAppRemoveListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The flag is cleared before removal, because afterwards the position no longer points
            // at this app. The all-apps list shows the change when it holds the same AppInfo
            // object, as the lists built by LoadAppsTask do.
            NotificationSettingActivity.getAppSelectAdapter(activity).getItems().get(position).checked = false;
            NotificationSettingActivity.stopScrolling(activity);
            NotificationSettingActivity.getListAdapter(activity).notifyDataSetChanged();

            // 更新app gridview
            NotificationSettingActivity.getAppSelectAdapter(activity).getItems().remove(position);
            // Removal goes by index, so position must match the strip's current item order.
            NotificationSettingActivity.getAppSelectAdapter(activity).notifyDataSetChanged();

            // 判断是否隐藏app gridview
            if (NotificationSettingActivity.getAppSelectAdapter(activity).getItems().size() == 0) {
                NotificationSettingActivity.getAppPanel(activity).setVisibility(View.GONE);
                NotificationSettingActivity.getAppPanelDivider(activity).setVisibility(View.GONE);
            }

            // 判断滚动
            if (NotificationSettingActivity.getAppGridView(activity).getMeasuredWidth() - NotificationSettingActivity.getAppPanel(activity).getMeasuredWidth() > 0) {
                int sw = ScreenUtils.dpToPx(activity, 42);
                int dv = ScreenUtils.dpToPx(activity, 15);
                // The offset is minus one column step (42 dp + 15 dp), the opposite direction of
                // the step AppSelectClickListener sets when adding.
                NotificationSettingActivity.setScrollOffset(activity, -sw - dv);
                activity.scrollView.postDelayed(activity.scrollRunnable, 6);
            }

        } catch (Exception e) {
            LogUtil.error("NotificationSettingActivity", "setOnItemClickListener", e);
        }
    }
}
