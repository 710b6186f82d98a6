/*
 * Handles a tap on a row of the all-apps list. It flips that app's checked flag and the row's
 * checkbox, then adds the app to or removes it from the selected-apps adapter. It then resizes the
 * horizontal grid strip to one fixed-width column per selection. If the strip is wider than its
 * panel, it jumps to the end and starts the activity's scroll runnable. The panel and its divider
 * are hidden once nothing is selected. All screen state is reached through the activity of the
 * LoadAppsTask that created this listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

class AppSelectClickListener implements AdapterView.OnItemClickListener {
    final LoadAppsTask task;

    AppSelectClickListener(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The tapped index is used directly on getAllApps, which matches the list only because
        // LoadAppsTask builds AppListAdapter2 from that same list.
        AppInfo info = NotificationSettingActivity.getAllApps(task.activity).get(index);
        info.checked = !info.checked;

        // The holder comes from the tag set in AppListAdapter2.getView, so the checkbox changes at
        // once without a full list refresh.
        NotificationAppViewHolder holder = (NotificationAppViewHolder) view.getTag();
        holder.checkBox.setChecked(info.checked);

        // Scrolling is stopped before the strip's contents and size change.
        NotificationSettingActivity.stopScrolling(task.activity);
        // 更新app gridview
        if(info.checked){
            // New selections are appended, so the newest app sits in the rightmost column.
            NotificationSettingActivity.getAppSelectAdapter(task.activity).getItems().add(info);
        }else{
            NotificationSettingActivity.getAppSelectAdapter(task.activity).getItems().remove(info);
        }
        NotificationSettingActivity.getAppSelectAdapter(task.activity).notifyDataSetChanged();

        int fontIconMediumSize = ScreenUtils.dpToPx(task.activity, 42);
        int hSpace = ScreenUtils.dpToPx(task.activity, 15);

        // The width is count × (column + gap). With 84 px columns and 30 px gaps, three selections
        // give 3 × 114 = 342 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(NotificationSettingActivity.getAppSelectAdapter(task.activity).getItems().size() * (fontIconMediumSize + hSpace),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        NotificationSettingActivity.getAppGridView(task.activity).setLayoutParams(param);
        NotificationSettingActivity.getAppGridView(task.activity).setColumnWidth(fontIconMediumSize);
        NotificationSettingActivity.getAppGridView(task.activity).setHorizontalSpacing(hSpace);
        NotificationSettingActivity.getAppGridView(task.activity).setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every selection in a single row.
        NotificationSettingActivity.getAppGridView(task.activity).setNumColumns(NotificationSettingActivity.getAppSelectAdapter(task.activity).getItems().size());

        // 判断滚动
        if(NotificationSettingActivity.getAppGridView(task.activity).getMeasuredWidth() - NotificationSettingActivity.getAppPanel(task.activity).getMeasuredWidth() > 0){
            // Jumps to the far end of the content, then sets a positive offset of one column step
            // before posting the runnable after 6 ms.
            NotificationSettingActivity.getAppPanel(task.activity).scrollTo(NotificationSettingActivity.getScrollContent(task.activity).getMeasuredWidth(), 0);
            NotificationSettingActivity.setScrollOffset(task.activity, fontIconMediumSize + hSpace);
            task.activity.scrollView.postDelayed(task.activity.scrollRunnable, 6);
        }

        // 判断是否隐藏app gridview
        if(NotificationSettingActivity.getAppSelectAdapter(task.activity).getItems().size() == 0){
            NotificationSettingActivity.getAppPanel(task.activity).setVisibility(View.GONE);
            NotificationSettingActivity.getAppPanelDivider(task.activity).setVisibility(View.GONE);
        }else{
            NotificationSettingActivity.getAppPanel(task.activity).setVisibility(View.VISIBLE);
            NotificationSettingActivity.getAppPanelDivider(task.activity).setVisibility(View.VISIBLE);
        }
    }
}
