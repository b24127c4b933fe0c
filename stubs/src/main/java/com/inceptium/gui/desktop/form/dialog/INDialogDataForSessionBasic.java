/*
 * Stand-in for the framework class INDialogDataForSessionBasic, written from the app's calls:
 * the title and the message of a dialog, stored on the session for INFormMessageBox to show.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.form.dialog;

public class INDialogDataForSessionBasic {

    private final String title;
    private final String message;

    public INDialogDataForSessionBasic(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
