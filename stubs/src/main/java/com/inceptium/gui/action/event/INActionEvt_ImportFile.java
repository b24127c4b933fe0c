/*
 * Stand-in for the framework class INActionEvt_ImportFile, written from the app's calls: asks the
 * user for a file and hands it to an INActionImportFromFile action.
 * The real framework is not available here.
 */
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;

public class INActionEvt_ImportFile extends INActionEvent {

    private final INWebSession session;
    private final Class<?> appClass;
    private final Class<?> recordClass;
    private final String parameter;
    private final Class<?> actionClass;

    public INActionEvt_ImportFile(INWebSession session, Class<?> appClass, Class<?> recordClass,
            String parameter, Class<?> actionClass) {
        this.session = session;
        this.appClass = appClass;
        this.recordClass = recordClass;
        this.parameter = parameter;
        this.actionClass = actionClass;
    }

    public INWebSession getSession() {
        return session;
    }

    public Class<?> getAppClass() {
        return appClass;
    }

    public Class<?> getRecordClass() {
        return recordClass;
    }

    public String getParameter() {
        return parameter;
    }

    /** The INActionImportFromFile class that receives the file. */
    public Class<?> getActionClass() {
        return actionClass;
    }
}
