/*
 * Click handler for one row that forwards its AppEntry to the item listener of the adapter's tips
 * view.
 */
package unnamed;

import android.view.View;

class AppItemClickListener implements View.OnClickListener {
    private final AppEntry app;
    final AppListAdapter adapter;

    AppItemClickListener(AppListAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so whichever one is installed on the tips view when
        // the click happens receives it.
        adapter.tipsView.itemClickListener.onAppSelected(app);
    }
}
