// A plain stand-in for the analytics tracker: it keeps the tracker's fields and writes each hit to
// the log; nothing is sent to an analytics server.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app's analytics tracker, one per process. A hit is a map of "&name" parameters (built by
 * EventBuilder); the fields given to set() go with every hit.
 */
public class ActivityTracker {

    static final Logger logger = LoggerFactory.getLogger("ActivityTracker");

    private static ActivityTracker instance;

    private final Map<String, String> fields = new HashMap<String, String>();
    private int startedActivities;

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    /**
     * The hit's own parameters win over the fields of the same name.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        logger.info("hit " + JsonUtils.toJson2(hit));
    }

    /**
     * A screen view, named after the activity's class.
     */
    public synchronized void activityStarted(Activity activity) {
        startedActivities++;
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        hit.put("&cd", activity.getClass().getName());
        send(hit);
    }

    /**
     * When the last started screen stops, the app has left the foreground and the session ends.
     */
    public synchronized void activityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            logger.info("session end at " + activity.getClass().getName());
        }
    }
}
