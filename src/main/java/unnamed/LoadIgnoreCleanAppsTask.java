/*
 * Loads the apps for the ignore-clean screen off the UI thread, then wires up the screen's two
 * views. doInBackground returns a pair: first is the passed-in list, or the installed apps from
 * DataCenter when the list is missing or empty, and second holds those apps whose shown flag is
 * set. onPostExecute stores both lists on the activity, binds the selected apps to the horizontal
 * grid with one column each, and binds all apps to the list with a toggle listener that keeps both
 * views in step.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;
import com.rendalia.lockscreen.util.UIAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoadIgnoreCleanAppsTask extends UIAsyncTask<List<AppInfo>, Integer, Pair<List<AppInfo>, List<AppInfo>>> {
    public LoadIgnoreCleanAppsTask(IgnoreCleanAppsActivity activity) {
        mActivity = activity;
    }

    final IgnoreCleanAppsActivity mActivity;

    @Override
    public Pair<List<AppInfo>, List<AppInfo>> doInBackground(List<AppInfo>... apps) {
        Pair<List<AppInfo>, List<AppInfo>> ret = new Pair<List<AppInfo>, List<AppInfo>>(new ArrayList<AppInfo>(), new ArrayList<AppInfo>());
        // Only the first argument is used, and any extra lists are ignored.
        if (apps != null && apps.length > 0) {
            if (apps[0].size() > 0) {
                // The given apps are copied into a new list, so the activity gets its own list
                // holding the same AppInfo objects.
                ret.first.addAll(apps[0]);
            }
        }

        // ret.first is never null at this point, and this check falls back to the installed apps
        // when the input was missing or empty.
        if (ret.first == null || ret.first.size() == 0) {
            ret.first.addAll(DataCenter.getInstance().loadInstalledAppInfos());
        }

        // second shares its AppInfo objects with first, so a change to shown on one is seen
        // through both.
        for (AppInfo appInfo : ret.first) {
            if (appInfo.shown) {
                ret.second.add(appInfo);
            }
        }
        return ret;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The loading view stays up until onPostExecute hides it.
        mActivity.setLoadingVisible(true);
    }

    @Override
    public void onPostExecute(Pair<List<AppInfo>, List<AppInfo>> result) {
        super.onPostExecute(result);
        mActivity.mAllAppItems = result.first;
        mActivity.mSelectedAppItems = result.second;
        mActivity.setLoadingVisible(false);
        mActivity.updateShownCount();
        // A new grid adapter is made on every run and wraps the selected list that was just
        // stored.
        mActivity.mGridViewAdapter = new AppSelectAdapter(mActivity, mActivity.mSelectedAppItems);
        mActivity.mGridView.setAdapter(mActivity.mGridViewAdapter);//绑定已选中的app
        if (mActivity.mSelectedAppItems.size() > 0) {
            mActivity.mAppScrollView.setVisibility(View.VISIBLE);
            mActivity.header.setVisibility(View.VISIBLE);
            mActivity.hint.setVisibility(View.VISIBLE);
            int itemWidth = ScreenUtils.dpToPx(mActivity, 42);
            int spacing = ScreenUtils.dpToPx(mActivity, 15);
            // The width is count × (42dp + 15dp). With 2 selected apps that is 114dp in pixels,
            // and setNumColumns keeps them on one row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mActivity.mGridViewAdapter.getItems().size() * (itemWidth + spacing),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mActivity.mGridView.setLayoutParams(params);
            mActivity.mGridView.setColumnWidth(itemWidth);
            mActivity.mGridView.setHorizontalSpacing(spacing);
            mActivity.mGridView.setStretchMode(GridView.NO_STRETCH);
            mActivity.mGridView.setNumColumns(mActivity.mGridViewAdapter.getItems().size());
        } else {
            mActivity.mAppScrollView.setVisibility(View.GONE);
            mActivity.header.setVisibility(View.GONE);
            mActivity.hint.setVisibility(View.GONE);
        }

        // The activity is passed twice, once as the owner and once as the Context used for
        // inflating rows.
        mActivity.mAppsAdapter = new IgnoreCleanAppsAdapter(mActivity, mActivity, mActivity.mAllAppItems); //恢复列表 app 数据 adapter
        mActivity.mListView.setAdapter(mActivity.mAppsAdapter);
        // The toggle listener reaches the activity through this task's mActivity, so the task
        // object stays referenced after it finishes.
        mActivity.mListView.setOnItemClickListener(new IgnoreCleanAppsToggleListener(this));
    }


}
