/*
 * Checked-change listener that stores the switch state through
 * WallPaperHelper2.saveWifiDownloadFlag, using the header view only to reach a context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.wallpaper.WallPaperHeaderView;

public class DailyChangeListener implements CompoundButton.OnCheckedChangeListener {
    final WallPaperHeaderView view;

    public DailyChangeListener(WallPaperHeaderView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        WallPaperHelper2.saveWifiDownloadFlag(this.view.getContext(), isChecked);
    }
}
