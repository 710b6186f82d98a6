package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one selected-app cell of AppSelectAdapter.
 */
public class AppViewHolder {
    ImageView icon;
    TextView title;
    final AppSelectAdapter adapter;

    AppViewHolder(AppSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
