/*
 * Stand-in for the framework class INHTTPClientCredential, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * The identity a client presents to a remote server: the instance id of the remote app, a login
 * and a password.
 */
package com.inceptium.httpclient;

public class INHTTPClientCredential {

    private String inceptiumID = "";
    private String login = "";
    private String password = "";

    public String getInceptiumID() {
        return inceptiumID;
    }

    public void setInceptiumID(String inceptiumID) {
        this.inceptiumID = inceptiumID;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
