/*
 * Holds the latest update info and schedules checks for it. startScheduledCheck first loads the
 * JSON cached under "update.update_info", then schedules a repeating UpdateInfoTask on the
 * manager's handler. checkForUpdate schedules a one-off ManualUpdateInfoTask that carries a
 * caller's listener. The static fetchUpdateInfo performs the request and refreshes the cache. The
 * notify helpers deliver results to callbacks, catching each listener's exception separately so
 * one failure does not stop the rest. getInstance returns the manager that MainApp holds.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.model.UpdateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateManager {
    static final Logger logger;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the
     * manager; both scheduling methods pass it to the task scheduler.
     */
    final Handler handler;
    /**
     * The ArrayList accepts the same listener twice, and removeListener drops only its first
     * occurrence.
     */
    List<UpdateCallback> listeners;
    final Context context;
    /**
     * Null until startScheduledCheck assigns whatever JsonUtils.fromJson2 makes of the cached
     * JSON.
     */
    UpdateInfo updateInfo;

    static {
        logger = LoggerFactory.getLogger("UpdateMgr");
    }

    public UpdateManager(Context context) {
        this.handler = new Handler();
        this.updateInfo = null;
        this.listeners = new ArrayList<UpdateCallback>();
        this.context = context;
    }

    public static UpdateManager getInstance() {
        return MainApp.getInstance().getUpdateManager();
    }

    /**
     * Skips a null collection and null entries. An exception from one listener is logged, and the
     * loop carries on with the next.
     */
    static void notifyCheckComplete(UpdateInfo updateInfo, Collection<UpdateCallback> listeners) {
        if (listeners != null) {
            for (UpdateCallback listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onCheckComplete(updateInfo);
                    } catch (Exception e) {
                        UpdateManager.logger.warn("doCallbackCheckComplete", e);
                    }
                }
            }
        }
    }

    /**
     * Varargs form of notifyCheckComplete, with the same null skipping and per-listener exception
     * logging.
     */
    static void notifyCheckCompleteArray(UpdateInfo updateInfo, UpdateCallback... listeners) {
        if (listeners != null) {
            UpdateCallback[] array = listeners;
            int count = array.length;
            int i = 0;
            while (i < count) {
                UpdateCallback listener = array[i];
                if (listener != null) {
                    try {
                        listener.onCheckComplete(updateInfo);
                    } catch (Exception e) {
                        UpdateManager.logger.warn("doCallbackCheckComplete", e);
                    }
                }
                ++i;
            }
        }
    }

    /**
     * Same loop as notifyCheckCompleteArray, but it calls onCheckFail.
     */
    static void notifyCheckFail(UpdateCallback... listeners) {
        if (listeners != null) {
            UpdateCallback[] array = listeners;
            int count = array.length;
            int i = 0;
            while (i < count) {
                UpdateCallback listener = array[i];
                if (listener != null) {
                    try {
                        listener.onCheckFail();
                    } catch (Exception e) {
                        UpdateManager.logger.warn("doCallbackCheckFail", e);
                    }
                }
                ++i;
            }
        }
    }

    /**
     * Sends the device language as a JSON parameter in a GET request and parses the reply into
     * UpdateInfo. Parsing happens before the empty check, so an empty reply is still passed to
     * fromJson2. Only a non-empty reply overwrites the cached JSON that startScheduledCheck reads.
     */
    static UpdateInfo fetchUpdateInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lang", AppUtils.getLang(MainApp.getInstance().getApplicationContext()));
        String json = HttpHelper.request(HttpHelper.buildParams(JsonUtils.toJson2(params)),
                "http://updates.example/json/update.json", "get");
        UpdateInfo upInfo = JsonUtils.fromJson2(json, UpdateInfo.class);
        if (!StringUtils.isEmpty(json)) {
            AppPrefs.putStringPref("update.update_info", json);
        }
        return upInfo;
    }

    public UpdateInfo getUpdateInfo() {
        return this.updateInfo;
    }

    public void startScheduledCheck() {
        // Seeding from the cache lets getUpdateInfo return the last stored result before any new
        // check has run.
        String jstr = AppPrefs.getStringPref("update.update_info");
        this.updateInfo = JsonUtils.fromJson2(jstr, UpdateInfo.class);
        // Schedules UpdateInfoTask with arguments 100 and 7200000; read as milliseconds, these are
        // a short first delay and a two-hour period.
        MainApp.getInstance().getTaskScheduler()
                .schedule(new UpdateInfoTask(this, "ScheduledUpdateInfo"), 100L, 7200000L, this.handler);
    }

    public void addListener(UpdateCallback listener) {
        this.listeners.add(listener);
    }

    public void removeListener(UpdateCallback listener) {
        this.listeners.remove(listener);
    }

    public void checkForUpdate(UpdateCallback listener) {
        // The listener is passed to the task rather than added to listeners.
        MainApp.getInstance().getTaskScheduler()
                .schedule(new ManualUpdateInfoTask(this, "UpdateInfo", listener), this.handler);
    }
}
