/*
 * Checked-change listener that stores the switch state through WallPaperHelper2.saveShakeFlag,
 * using the header view only to reach a context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.wallpaper.WallPaperHeaderView;

public class AutoChangeListener implements CompoundButton.OnCheckedChangeListener {
    final WallPaperHeaderView view;

    public AutoChangeListener(WallPaperHeaderView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        WallPaperHelper2.saveShakeFlag(this.view.getContext(), isChecked);
    }
}
