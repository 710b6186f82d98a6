/*
 * Caches one list row's icon and four text views, plus the GuideMessageHandler that owns it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class LegacyNotificationViewHolder {
    final GuideMessageHandler owner;
    ImageView icon;
    TextView time;
    TextView content;
    TextView count;
    TextView title;

    LegacyNotificationViewHolder(GuideMessageHandler owner) {
        this.owner = owner;
    }
}
