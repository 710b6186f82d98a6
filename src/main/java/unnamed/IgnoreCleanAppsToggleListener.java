/*
 * Handles taps on the full app list of the ignore-clean screen and reaches the activity through
 * the loading task. A tap flips the app's shown flag, updates that row's checkbox in place, and
 * adds the app to or removes it from the selected grid list. The grid is then resized to one
 * fixed-width column per selected app. If the grid overflows its scroll view, it is scrolled to
 * the end. The grid area is hidden when nothing is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

class IgnoreCleanAppsToggleListener implements AdapterView.OnItemClickListener {
    IgnoreCleanAppsToggleListener(LoadIgnoreCleanAppsTask task) {
        mTask = task;
    }

    final LoadIgnoreCleanAppsTask mTask;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toggle check status
        AppInfo selectedCheckAppInfo = mTask.mActivity.mAllAppItems.get(position);
        // The position indexes mAllAppItems, the same list the list adapter shows, so the tapped
        // row and the flipped item match.
        selectedCheckAppInfo.shown = !selectedCheckAppInfo.shown;

        // The tag is the IgnoreCleanAppViewHolder that IgnoreCleanAppsAdapter set on the row, so
        // the checkbox updates without rebinding the list.
        IgnoreCleanAppViewHolder holder = (IgnoreCleanAppViewHolder) view.getTag();
        holder.checkBox.setChecked(selectedCheckAppInfo.shown);

        mTask.mActivity.updateShownCount();

        if (selectedCheckAppInfo.shown) {
            //选中，加到grid里
            mTask.mActivity.mGridViewAdapter.getItems().add(selectedCheckAppInfo);
        } else {
            //未选中，grid去除掉
            mTask.mActivity.mGridViewAdapter.getItems().remove(selectedCheckAppInfo);
        }
        mTask.mActivity.mGridViewAdapter.notifyDataSetChanged();

        int itemWidth = ScreenUtils.dpToPx(mTask.mActivity, 42);
        int spacing = ScreenUtils.dpToPx(mTask.mActivity, 15);
        // The width is count × (42dp + 15dp). With 3 selected apps that is 171dp in pixels, which
        // gives every app its own column in a single row that can scroll horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mTask.mActivity.mGridViewAdapter.getItems().size() * (itemWidth + spacing),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTask.mActivity.mGridView.setLayoutParams(params);
        mTask.mActivity.mGridView.setColumnWidth(itemWidth);
        mTask.mActivity.mGridView.setHorizontalSpacing(spacing);
        mTask.mActivity.mGridView.setStretchMode(GridView.NO_STRETCH);
        mTask.mActivity.mGridView.setNumColumns(mTask.mActivity.mGridViewAdapter.getItems().size());

        // The measured widths still come from the last layout pass, not from the params just set.
        if (mTask.mActivity.mGridView.getMeasuredWidth() - mTask.mActivity.mAppScrollView.getMeasuredWidth() > 0) {
            mTask.mActivity.mAppScrollView.scrollTo(mTask.mActivity.mContentView.getMeasuredWidth(), 0);
            // A positive one-slot offset (42dp + 15dp) is handed to the activity's scroll
            // runnable, which is posted after 6 ms.
            mTask.mActivity.mAppScrollViewOffset = itemWidth + spacing;
            mTask.mActivity.mHandler.postDelayed(mTask.mActivity.mScrollRunnable, 6L);
        }

        // Visibility is set in both branches, so the grid area reappears when the first app is
        // selected again.
        if (mTask.mActivity.mGridViewAdapter.getItems().size() == 0) {
            mTask.mActivity.mAppScrollView.setVisibility(View.GONE);
            mTask.mActivity.header.setVisibility(View.GONE);
            mTask.mActivity.hint.setVisibility(View.GONE);
        } else {
            mTask.mActivity.mAppScrollView.setVisibility(View.VISIBLE);
            mTask.mActivity.header.setVisibility(View.VISIBLE);
            mTask.mActivity.hint.setVisibility(View.VISIBLE);
        }


    }
}
