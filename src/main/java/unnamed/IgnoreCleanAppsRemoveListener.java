/*
 * Handles a tap on an app in the selected-apps grid. It clears the app's shown flag, refreshes the
 * shown count and the full list so that row loses its check mark, and then removes the entry from
 * the grid by position. When the grid becomes empty, the scroll area, header and hint are hidden.
 * Any exception is logged and the rest of the handler is skipped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;

public class IgnoreCleanAppsRemoveListener implements AdapterView.OnItemClickListener {
    public IgnoreCleanAppsRemoveListener(IgnoreCleanAppsActivity activity) {
        mActivity = activity;
    }

    final IgnoreCleanAppsActivity mActivity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            AppInfo removeApp = mActivity.mGridViewAdapter.getItems().get(position);
            removeApp.shown = false;
            mActivity.updateShownCount();
            mActivity.mAppsAdapter.notifyDataSetChanged();

            mActivity.mGridViewAdapter.getItems().remove(position);
            mActivity.mGridViewAdapter.notifyDataSetChanged();
            if (mActivity.mGridViewAdapter.getItems().size() == 0) {
                mActivity.mAppScrollView.setVisibility(View.GONE);
                mActivity.header.setVisibility(View.GONE);
                mActivity.hint.setVisibility(View.GONE);
            }

            // Measured widths come from the last layout pass, so this compares the sizes from
            // before the removal.
            if (mActivity.mGridView.getMeasuredWidth() - mActivity.mAppScrollView.getMeasuredWidth() > 0) {
                int removeWidth = ScreenUtils.dpToPx(mActivity, 42);
                int spacing = ScreenUtils.dpToPx(mActivity, 15);
                // The offset is minus one slot: for example −(42dp + 15dp) = −57dp, converted to
                // pixels, handed to the activity's scroll runnable after a 6 ms delay.
                mActivity.mAppScrollViewOffset = (-removeWidth - spacing);
                mActivity.mHandler.postDelayed(mActivity.mScrollRunnable, 6L);
            }
        } catch (Exception e) {
            LogUtil.error("IgnoreCleanAppsActivity", "mGridViewSelectedAppInfors.onItemClick", e);
        }
    }
}
