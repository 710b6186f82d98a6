/*
 * A flat record for one analytics event: public fields hold category, action, label, value and
 * timestamp, and the static factory fills all five in one call.
 */
package org.norralor.analyticssdk.jsonbean;

public class Event {
    public String g_cat;
    public String g_act;
    public String g_lab;
    public String g_val;
    // timestamp
    public Long g_ts;

    public static Event newEvent(final String category, final String action, final String label,
            final String value, final long timestamp) {
        final Event event = new Event();
        event.g_cat = category;
        event.g_act = action;
        event.g_lab = label;
        event.g_val = value;
        event.g_ts = timestamp;
        return event;
    }
}
