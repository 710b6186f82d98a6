/*
 * Holds the five views of one all-apps row. AppListAdapter2 looks them up once per inflated row,
 * and AppSelectClickListener reaches the checkbox through the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

/**
 * 通知应用设置,列表展示所有App
 *
 */
public class NotificationAppViewHolder {
    TextView catalogView;
    ImageView iconView;
    TextView nameView;
    CheckBox checkBox;
    LinearLayout lineLayout;
    final NotificationSettingActivity activity;

    NotificationAppViewHolder(NotificationSettingActivity activity) {
        this.activity = activity;
    }
}
