/*
 * Receives wallpaper data from a fetch. A non-null result is applied to the activity unless it is
 * loading or finishing, and WallPaperPrepareService starts preparing in either case. A null result
 * does nothing, and a fetch error shows a network error toast.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class WallPaperLoadCallback implements WallPaperFetchCallback {
    final WallPaperConfigActivity activity;
    private final boolean firstLoad;

    public WallPaperLoadCallback(final WallPaperConfigActivity activity, final boolean firstLoad) {
        this.activity = activity;
        this.firstLoad = firstLoad;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoaded(final WallPaperJson json) {
        // Any exception thrown while applying is printed and swallowed, so the prepare call after
        // it is then skipped.
        try {
            if (json != null) {
                if (!WallPaperConfigActivity.isLoading(activity) && !activity.isFinishing()) {
                    WallPaperConfigActivity.applyWallPaperJson(activity, firstLoad, json);
                }
                WallPaperPrepareService.startPrepare(WallPaperConfigActivity.getContext(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        CommonUtils.showToast(activity, R.string.tips_network_error);
    }
}
