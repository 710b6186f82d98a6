package unnamed;

import com.rendalia.lockscreen.model.UpdateInfo;

/**
 * The check that the user asks for: like UpdateInfoTask, but it tells only its own listener, and
 * tells it of a failure too.
 */
class ManualUpdateInfoTask extends AsyncIconTask {

    final UpdateManager manager;
    final UpdateCallback listener;

    ManualUpdateInfoTask(UpdateManager manager, String name, UpdateCallback listener) {
        super(name);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public Object call() {
        return UpdateManager.fetchUpdateInfo();
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            manager.updateInfo = (UpdateInfo) result;
            UpdateManager.notifyCheckCompleteArray((UpdateInfo) result, listener);
        } else {
            UpdateManager.notifyCheckFail(listener);
        }
    }

    @Override
    public void onError(Throwable thr) {
        UpdateManager.notifyCheckFail(listener);
    }
}
