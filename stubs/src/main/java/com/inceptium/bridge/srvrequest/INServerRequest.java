/*
 * Stand-in for the framework class INServerRequest, written from the app's calls: one request
 * made to the host (its type, arguments and description) and the object the host answered. The
 * real framework is not available here.
 */
package com.inceptium.bridge.srvrequest;

public class INServerRequest {

    private final INServerRequestType requestType;
    private final String[] args;
    private final String description;
    private Object returnedObject = null;

    public INServerRequest(INServerRequestType requestType, String[] args, String description) {
        this.requestType = requestType;
        this.args = args == null ? new String[0] : args.clone();
        this.description = description == null ? "" : description;
    }

    public INServerRequestType getRequestType() {
        return requestType;
    }

    /** The request's arguments (never null; empty when the app gave none). */
    public String[] getArgs() {
        return args.clone();
    }

    public String getDescription() {
        return description;
    }

    /** The host's answer; its class depends on the request type. */
    public Object getReturnedObject() {
        return returnedObject;
    }

    public void setReturnedObject(Object returnedObject) {
        this.returnedObject = returnedObject;
    }
}
