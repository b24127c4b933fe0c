/*
 * Stand-in for the framework class INActionBasicImplementation, written from the app's calls: an
 * action whose work is RunAction(task, session); the status it returns becomes the task's status.
 * The real framework is not available here.
 */
package com.inceptium.gui.action;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;

public abstract class INActionBasicImplementation {

    /** The work of the action; returns the final status of the task. */
    public abstract INTASK_STATUS RunAction(INTask task, INWebSession session);

    /** How long the action may run. */
    public abstract int getActionMaxTimeToRunInSecond();

    /** Runs RunAction in the calling thread and sets its result as the task's status. */
    public INTASK_STATUS run(INTask task, INWebSession session) {
        INTASK_STATUS status = RunAction(task, session);
        task.setCurrentStatus(status);
        return status;
    }

    /** The action as the work of a task run for the given session. */
    public INTaskInterface getTaskInterface(INWebSession session) {
        return new INTaskInterface() {
            @Override
            public void Run(INTask task) {
                run(task, session);
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return getActionMaxTimeToRunInSecond();
            }
        };
    }

    /**
     * Runs the action now, in the calling thread, on a new task that carries param and the
     * session's id, listed in INBridge.containerINWebTask while it runs; returns that task.
     */
    public INTask _executeAction(INHttpRequestParams param, INWebSession session) {
        INTask task = new INTask(session == null ? "" : session.getID_Session(), getTaskInterface(session),
                getClass().getCanonicalName());
        task.setInhttpparam(param);
        task.run();
        return task;
    }
}
