/*
 * Stand-in for the framework class INActionEvt_UpdateDB, written from the app's calls: saves the
 * card's record through a record class, after the user confirms when a confirmation is asked.
 * The real framework is not available here.
 */
package com.inceptium.gui.action.event;

public class INActionEvt_UpdateDB extends INActionEvent {

    private final Class<?> recordClass;
    private final boolean confirmAction;
    private final String confirmDescription;

    public INActionEvt_UpdateDB(Class<?> recordClass) {
        this(recordClass, false, "");
    }

    public INActionEvt_UpdateDB(Class<?> recordClass, boolean confirmAction, String confirmDescription) {
        this.recordClass = recordClass;
        this.confirmAction = confirmAction;
        this.confirmDescription = confirmDescription;
    }

    public Class<?> getRecordClass() {
        return recordClass;
    }

    public boolean isConfirmAction() {
        return confirmAction;
    }

    public String getConfirmDescription() {
        return confirmDescription;
    }
}
