/*
 * Stand-in for the framework class INActionImportFromFile, written from the app's calls: an
 * action that receives the file the user chose through INActionEvt_ImportFile.
 * The real framework is not available here.
 */
package com.inceptium.gui.action;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.io.file.INFile;

public abstract class INActionImportFromFile {

    /** The work of the action on the chosen file; returns the final status of the task. */
    public abstract INTASK_STATUS RunAction(INTask task, INWebSession session, INFile file);

    /** How long the action may run. */
    public abstract int getActionMaxTimeToRunInSecond();

    /** Runs RunAction in the calling thread and sets its result as the task's status. */
    public INTASK_STATUS run(INTask task, INWebSession session, INFile file) {
        INTASK_STATUS status = RunAction(task, session, file);
        task.setCurrentStatus(status);
        return status;
    }
}
