/*
 * Stand-in for the framework's controller of web sessions (INBridge.controllerWebSession), written
 * from the app's calls: the open sessions by id. A session not used for longer than its timeout is
 * dropped when asked for. The real framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.util.LinkedHashMap;
import java.util.Map;

public class INWebSessionController {

    private final Map<String, INWebSession> sessions = new LinkedHashMap<>();

    public synchronized void addSession(INWebSession session) {
        sessions.put(session.getID_Session(), session);
        session.touch();
    }

    /** The open session with that id, or null (also when it has expired). */
    public synchronized INWebSession getSession(String idSession) {
        INWebSession session = sessions.get(idSession);
        if (session == null) {
            return null;
        }
        if (session.isExpired()) {
            sessions.remove(idSession);
            return null;
        }
        session.touch();
        return session;
    }

    public synchronized void removeSession(INWebSession session) {
        sessions.remove(session.getID_Session(), session);
    }

    /** The inceptium id object of an open session whose inceptium id is that string, or null. */
    public synchronized WebInceptiumID findInceptiumID(String inceptiumID) {
        for (INWebSession session : sessions.values()) {
            WebInceptiumID id = session.getInceptiumID();
            if (id != null && id.getInceptiumID() != null && id.getInceptiumID().equals(inceptiumID)) {
                return id;
            }
        }
        return null;
    }
}
