/*
 * Caches a notification row's icon and four text views; NotificationMessageHandler stores it as
 * the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    final NotificationMessageHandler owner;
    ImageView icon;
    TextView time;
    TextView content;
    TextView count;
    TextView title;

    NotificationViewHolder(NotificationMessageHandler owner) {
        this.owner = owner;
    }
}
