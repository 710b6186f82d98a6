/*
 * Checked-change listener that stores the switch state through WallPaperHelper2.saveMoveFlag,
 * using the header view only to reach a context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.wallpaper.WallPaperHeaderView;

public class EnableWallPaperListener implements CompoundButton.OnCheckedChangeListener {
    final WallPaperHeaderView view;

    public EnableWallPaperListener(WallPaperHeaderView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        WallPaperHelper2.saveMoveFlag(this.view.getContext(), isChecked);
    }
}
