/*
 * Caches a row's icon and label views for AppListAdapter, so a recycled row can be rebound without
 * looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView label;

    final AppListAdapter adapter;

    ViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }

}
