/*
 * Caches a remote-notification row's icon and four text views; RemoteNotificationHandler keeps it
 * as the row's view tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RemoteNotificationViewHolder {
    final RemoteNotificationHandler owner;
    ImageView icon;
    TextView time;
    TextView content;
    TextView count;
    TextView title;

    RemoteNotificationViewHolder(RemoteNotificationHandler owner) {
        this.owner = owner;
    }
}
