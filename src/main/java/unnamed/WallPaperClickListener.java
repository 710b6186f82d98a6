/*
 * Hands the click to WallPaperConfigActivity.start with the home activity as context;
 * WallPaperShortcutClickListener does the same.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

/**
 * 打开配置锁屏壁纸
 */
public class WallPaperClickListener implements View.OnClickListener {

    public WallPaperClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WallPaperConfigActivity.start(activity);
    }

    final AppHomeActivity activity;
}
