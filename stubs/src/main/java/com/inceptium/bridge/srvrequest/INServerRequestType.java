/*
 * Stand-in for the framework enum INServerRequestType, written from the app's calls: the kinds of
 * request an app can make to the host through INBridge.containerINServerRequest. The real
 * framework is not available here.
 */
package com.inceptium.bridge.srvrequest;

public enum INServerRequestType {
    /** A new JDBC connection to the server's database (java.sql.Connection). */
    NEW_SQLCONNECTION_SERVER,
    /** How many notifications a user has pending (Integer); args: app class, user full path, user, inceptium id. */
    USER_REQUEST_NUMBER,
    /** A new web session of the administrator (INWebSession); args: inceptium id, timeout in seconds. */
    NEW_INWEBSessionAdminUser
}
