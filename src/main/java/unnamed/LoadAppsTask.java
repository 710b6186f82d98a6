/*
 * Loads the notification settings screen's app list and wires up the screen with it.
 * doInBackground takes the list passed in, or falls back to DataCenter's installed apps when none
 * is given or it is empty. It then gathers the checked apps into the pair's second list.
 * onPreExecute shows the loading indicator. onPostExecute hides it, stores both lists on the
 * activity, and builds the selected-apps grid strip and the all-apps list. It also attaches an
 * AppSelectClickListener that reaches the activity through this task.
 */
package unnamed;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;
import com.rendalia.lockscreen.util.UIAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoadAppsTask extends UIAsyncTask<List<AppInfo>, Integer, Pair2<List<AppInfo>, List<AppInfo>>> {
    final NotificationSettingActivity activity;

    public LoadAppsTask(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Pair2<List<AppInfo>, List<AppInfo>> doInBackground(List<AppInfo>... params) {
        // Both lists start empty, so onPostExecute always gets a non-null pair, even after an
        // exception.
        Pair2<List<AppInfo>, List<AppInfo>> pair2 = new Pair2<>(new ArrayList<AppInfo>(), new ArrayList<AppInfo>());
        try{
            // Only the first argument is read. A null first list throws here, and the catch then
            // returns the empty pair without the DataCenter fallback.
            if(params != null && params.length > 0 && params[0].size() > 0){ // 加载所有app
                pair2.first.addAll(params[0]);
            }

            // first can never be null here; only the empty check picks the fallback.
            if (pair2.first == null || pair2.first.size() == 0) {
                pair2.first.addAll(DataCenter.getInstance().loadInstalledAppInfos());
            }

            // 加载已选择的app
            for (AppInfo appInfo : pair2.first) {
                if (appInfo.checked) {
                    pair2.second.add(appInfo);
                }
            }
        }catch (Exception e){
            LogUtil.error("LoadAppsAsyTask.doInBackground", "Exception", e);
        }

        return pair2;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.setLoadingVisible(true);
    }

    @Override
    public void onPostExecute(Pair2<List<AppInfo>, List<AppInfo>> result) {
        super.onPostExecute(result);

        activity.setLoadingVisible(false);

        try {
            // Both lists are stored before any adapter is built, since the adapters below read
            // them back through the activity's getters.
            NotificationSettingActivity.setAllApps(activity, result.first);
            NotificationSettingActivity.setSelectedApps(activity, result.second);

            // The strip's adapter is built from the selected list that was just stored.
            NotificationSettingActivity.setAppSelectAdapter(activity, new AppSelectAdapter(activity, NotificationSettingActivity.getSelectedApps(activity)));
            NotificationSettingActivity.getAppGridView(activity).setAdapter(NotificationSettingActivity.getAppSelectAdapter(activity));

            // Sizes the strip the same way as AppSelectClickListener. For example, two selections
            // with 84 px columns and 30 px gaps give a width of 228 px and two columns.
            if (NotificationSettingActivity.getSelectedApps(activity).size() > 0) {
                NotificationSettingActivity.getAppPanel(activity).setVisibility(View.VISIBLE);
                NotificationSettingActivity.getAppPanelDivider(activity).setVisibility(View.VISIBLE);


                // Column width and spacing in px
                int fontIconMediumSize = ScreenUtils.dpToPx(activity, 42);
                int hSpace = ScreenUtils.dpToPx(activity, 15);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(NotificationSettingActivity.getAppSelectAdapter(activity).getItems().size() * (fontIconMediumSize + hSpace), LinearLayout.LayoutParams.WRAP_CONTENT);
                NotificationSettingActivity.getAppGridView(activity).setLayoutParams(param);
                NotificationSettingActivity.getAppGridView(activity).setColumnWidth(fontIconMediumSize);
                NotificationSettingActivity.getAppGridView(activity).setHorizontalSpacing(hSpace);
                NotificationSettingActivity.getAppGridView(activity).setStretchMode(GridView.NO_STRETCH);
                NotificationSettingActivity.getAppGridView(activity).setNumColumns(NotificationSettingActivity.getAppSelectAdapter(activity).getItems().size());
            } else {
                NotificationSettingActivity.getAppPanel(activity).setVisibility(View.GONE);
                NotificationSettingActivity.getAppPanelDivider(activity).setVisibility(View.GONE);
            }

            // The activity is passed twice, once as the owning screen and once as the context used
            // to inflate rows.
            NotificationSettingActivity.setListAdapter(activity, new AppListAdapter2(activity, activity, NotificationSettingActivity.getAllApps(activity)));
            NotificationSettingActivity.getListView(activity).setAdapter(NotificationSettingActivity.getListAdapter(activity));
            // The listener is given this task, not the activity, and reads task.activity for all
            // screen state.
            NotificationSettingActivity.getListView(activity).setOnItemClickListener(new AppSelectClickListener(this));
        }catch (Exception e){
            // A failure part way through leaves the screen wired only up to that step; it is only
            // logged.
            LogUtil.error("LoadAppsAsyTask.onPostExecute", "Exception", e);
        }
    }
}
