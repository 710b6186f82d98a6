/*
 * Fetches update information through UpdateManager.fetchUpdateInfo and hands it back to the
 * UpdateManager that owns the task. call returns the fetched info, and onResult stores a non-null
 * result in manager.updateInfo before notifying manager.listeners; a null fetch keeps the old info
 * and notifies nobody.
 */
package unnamed;

import com.rendalia.lockscreen.model.UpdateInfo;

/**
 * Asynchronous update information check task
 *
 */
class UpdateInfoTask extends AsyncIconTask {

    final UpdateManager manager;

    UpdateInfoTask(UpdateManager manager, String name) {
        super(name);
        this.manager = manager;
    }


    @Override
    public void onResult(Object object) {
        handleUpdateInfo((UpdateInfo) object);
    }

    public UpdateInfo fetchUpdateInfo() {
        return UpdateManager.fetchUpdateInfo();
    }

    public void handleUpdateInfo(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            this.manager.updateInfo = updateInfo;
            UpdateManager.notifyCheckComplete(updateInfo, manager.listeners);
        }
    }

    @Override
    public Object call() {
        return fetchUpdateInfo();
    }
}
