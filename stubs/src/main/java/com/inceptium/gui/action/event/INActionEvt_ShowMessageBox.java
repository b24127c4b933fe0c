/*
 * Stand-in for the framework class INActionEvt_ShowMessageBox, written from the app's calls:
 * shows a message to the user. The real framework is not available here.
 */
package com.inceptium.gui.action.event;

public class INActionEvt_ShowMessageBox extends INActionEvent {

    private final String message;

    public INActionEvt_ShowMessageBox(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
