/*
 * Stand-in for the framework's container of web user events (INBridge.containerWebUserEvent),
 * written from the app's calls: apps register their WebUserEvent here; the host calls every
 * registered event when a web user is added, changed or deleted. The real framework is not
 * available here.
 */
package com.inceptium.bridge;

import com.inceptium.db.model.user.event.WebUserEvent;

import java.util.ArrayList;
import java.util.List;

public class INWebUserEventContainer {

    private final List<WebUserEvent> events = new ArrayList<>();

    public synchronized void addEvent(WebUserEvent event) {
        events.add(event);
    }

    /** The registered events, in the order they were added. */
    public synchronized List<WebUserEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
