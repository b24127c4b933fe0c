/*
 * Stand-in support for INServerRequestContainer: what answers one type of server request. The
 * host registers one per INServerRequestType it serves. The real framework is not available here.
 */
package com.inceptium.bridge.srvrequest;

@FunctionalInterface
public interface INServerRequestHandler {

    /** The answer to the request (becomes its returned object). */
    Object answer(INServerRequest request) throws Exception;
}
