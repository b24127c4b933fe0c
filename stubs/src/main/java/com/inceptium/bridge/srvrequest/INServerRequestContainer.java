/*
 * Stand-in for the framework's server request container (INBridge.containerINServerRequest),
 * written from the app's calls: addNewRequest makes a request, has it answered at once by the
 * handler registered for its type, and returns it. Handlers until the host registers its own:
 * NEW_SQLCONNECTION_SERVER gives INBridge.newSqlConnection(); USER_REQUEST_NUMBER gives 0;
 * NEW_INWEBSessionAdminUser gives a new INWebSession (timeout = args[1] seconds) with a new
 * connection and the inceptium id object of an open session with that id (args[0]), registered
 * in INBridge.controllerWebSession, with no user (the host replaces this handler to set one). A failing handler leaves the answer null and is logged. The
 * real framework is not available here.
 */
package com.inceptium.bridge.srvrequest;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.websession.INWebSession;

import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INServerRequestContainer {

    private final Map<INServerRequestType, INServerRequestHandler> handlers = new EnumMap<>(INServerRequestType.class);

    public INServerRequestContainer() {
        handlers.put(INServerRequestType.NEW_SQLCONNECTION_SERVER, request -> INBridge.newSqlConnection());
        handlers.put(INServerRequestType.USER_REQUEST_NUMBER, request -> 0);
        handlers.put(INServerRequestType.NEW_INWEBSessionAdminUser, request -> {
            String[] args = request.getArgs();
            long timeoutSeconds = args.length > 1 && !args[1].isEmpty() ? Long.parseLong(args[1].trim()) : 1800L;
            INWebSession session = new INWebSession(timeoutSeconds * 1000L);
            session.setCnn_sql(INBridge.newSqlConnection());
            if (args.length > 0) {
                session.setInceptiumID(INBridge.controllerWebSession.findInceptiumID(args[0]));
            }
            INBridge.controllerWebSession.addSession(session);
            return session;
        });
    }

    /** Sets the handler that answers requests of that type (replacing the previous one). */
    public synchronized void setHandler(INServerRequestType type, INServerRequestHandler handler) {
        handlers.put(type, handler);
    }

    public synchronized INServerRequestHandler getHandler(INServerRequestType type) {
        return handlers.get(type);
    }

    /** Makes a request and has it answered by the handler of its type. */
    public INServerRequest addNewRequest(INServerRequestType type, String[] args, String description) {
        INServerRequest request = new INServerRequest(type, args, description);
        INServerRequestHandler handler = getHandler(type);
        if (handler == null) {
            Logger.getLogger(INServerRequestContainer.class.getName()).log(Level.WARNING, "No handler for {0}", type);
            return request;
        }
        try {
            request.setReturnedObject(handler.answer(request));
        } catch (Exception e) {
            Logger.getLogger(INServerRequestContainer.class.getName()).log(Level.SEVERE, "Request " + type + " failed", e);
        }
        return request;
    }
}
