/*
 * Stand-in for the framework's server information (INBridge.infoServer), written from the app's
 * calls. The server id is the system property zendelio.server.id, or the host name of this
 * machine when it is not set. The real framework is not available here.
 */
package com.inceptium.bridge;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class INServerInfo {

    public String getServerID() {
        String id = System.getProperty("zendelio.server.id");
        if (id != null && !id.isEmpty()) {
            return id;
        }
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }
}
