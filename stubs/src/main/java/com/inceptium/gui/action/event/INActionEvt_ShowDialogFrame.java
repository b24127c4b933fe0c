/*
 * Stand-in for the framework class INActionEvt_ShowDialogFrame, written from the app's calls:
 * shows a dialog with a title and a message to the user of a session.
 * The real framework is not available here.
 */
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;

public class INActionEvt_ShowDialogFrame extends INActionEvent {

    private final INWebSession session;
    private final String title;
    private final String message;

    public INActionEvt_ShowDialogFrame(INWebSession session, String title, String message) {
        this.session = session;
        this.title = title;
        this.message = message;
    }

    public INWebSession getSession() {
        return session;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
