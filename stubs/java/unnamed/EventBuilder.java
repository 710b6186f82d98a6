// Part of a plain stand-in for the analytics tracker (see ActivityTracker), written from this
// project's calls.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one hit for ActivityTracker.send: an event (category, action, label, value) or an
 * exception, as a map of "&name" parameters.
 */
public class EventBuilder {

    private final Map<String, String> params = new HashMap<String, String>();

    private EventBuilder(String type) {
        params.put("&t", type);
    }

    /**
     * A null label or value is left out of the hit.
     */
    public static EventBuilder create(String category, String action, String label, Long value) {
        EventBuilder builder = new EventBuilder("event");
        builder.addParam("&ec", category);
        builder.addParam("&ea", action);
        if (label != null) {
            builder.addParam("&el", label);
        }
        if (value != null) {
            builder.addParam("&ev", Long.toString(value));
        }
        return builder;
    }

    public static EventBuilder createCrash(String description, boolean fatal) {
        EventBuilder builder = new EventBuilder("exception");
        builder.addParam("&exd", description);
        builder.addParam("&exf", fatal ? "1" : "0");
        return builder;
    }

    public EventBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
