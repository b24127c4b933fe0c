/*
 * Stand-in for the framework class INHTTPClientConfig, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * The server (address and port) a client talks to, and the credential it presents.
 */
package com.inceptium.httpclient;

public class INHTTPClientConfig {

    private INHTTPClientCredential inceptiumCredential;
    private String serverIP = "";
    private String serverPort = "";

    /** A config starting from the values of base, or empty when base is null. */
    public INHTTPClientConfig(INHTTPClientConfig base) {
        if (base != null) {
            this.inceptiumCredential = base.inceptiumCredential;
            this.serverIP = base.serverIP;
            this.serverPort = base.serverPort;
        }
    }

    public INHTTPClientCredential getInceptiumCredential() {
        return inceptiumCredential;
    }

    public void setInceptiumCredential(INHTTPClientCredential inceptiumCredential) {
        this.inceptiumCredential = inceptiumCredential;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }
}
