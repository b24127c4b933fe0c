/*
 * Stand-in for the framework's password check (INBridge.convalidAuth), written from the app's
 * calls: whether a user of an inceptium id gave the right password. The check itself belongs to
 * the host, which registers it with setChecker; with none registered nobody is authorized. The
 * real framework is not available here.
 */
package com.inceptium.bridge;

public class INAuthValidator {

    /** Checks a user's password. */
    @FunctionalInterface
    public interface Checker {
        boolean isAuthorized(String inceptiumID, String user, String password);
    }

    private volatile Checker checker = null;

    public void setChecker(Checker checker) {
        this.checker = checker;
    }

    public boolean isAuthorized(String inceptiumID, String user, String password) {
        Checker current = checker;
        return current != null && current.isAuthorized(inceptiumID, user, password);
    }
}
