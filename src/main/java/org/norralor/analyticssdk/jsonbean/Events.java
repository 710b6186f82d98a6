/*
 * Holds a batch of Event records in one list field named event.
 */
package org.norralor.analyticssdk.jsonbean;

import java.util.List;

public class Events {
    public List<Event> event;
}
