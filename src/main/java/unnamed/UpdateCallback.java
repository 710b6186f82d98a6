package unnamed;

import com.rendalia.lockscreen.model.UpdateInfo;

/**
 * Told of each update check. UpdateManager calls onCheckComplete or onCheckFail; a listener
 * overrides whichever of the result methods it needs.
 */
public abstract class UpdateCallback {

    public void onCheckComplete(UpdateInfo info) {
        onResult(info);
        onUpdate(info);
        onUpdateInfo(info);
    }

    public void onCheckFail() {
        onFailure();
    }

    public void onResult(UpdateInfo info) {
    }

    public void onUpdate(UpdateInfo info) {
    }

    public void onUpdateInfo(UpdateInfo info) {
    }

    public void onFailure() {
    }
}
