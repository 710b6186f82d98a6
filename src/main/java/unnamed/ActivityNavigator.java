package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.rendalia.lockbooster.R;

/**
 * Opens screens of other apps for a result.
 */
public class ActivityNavigator {
    /** Request code of openWallPaper; the result's data is the picked image's uri. */
    public static final int REQUEST_PICK_WALLPAPER = 1301;

    /**
     * Lets the user pick an image for a new local wallpaper. Shows a toast when no app can pick
     * images.
     */
    public static void openWallPaper(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast(activity, R.string.wall_paper_no_picker);
        }
    }
}
