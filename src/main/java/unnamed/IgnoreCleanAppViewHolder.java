/*
 * Holds the row views that IgnoreCleanAppsAdapter finds once for each inflated row and stores as
 * the row's tag, so a recycled row skips the view lookups. The activity is fixed when the holder
 * is built.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;

public class IgnoreCleanAppViewHolder {
    /**
     * 图标
     */
    ImageView iconView;
    /**
     * 字母
     */
    TextView letterView;
    /**
     * 昵称
     */
    TextView nameView;
    /**
     * 是否被选中标记
     */
    CheckBox checkBox;
    /**
     * 分隔线
     */
    LinearLayout lineLayout;

    final IgnoreCleanAppsActivity mActivity;

    IgnoreCleanAppViewHolder(IgnoreCleanAppsActivity activity) {
        mActivity = activity;
    }
}
