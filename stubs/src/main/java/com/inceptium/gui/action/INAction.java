/*
 * Stand-in for the framework class INAction, written from the app's calls: an action whose work
 * is the INTaskInterface returned by getPersonalAction, run as a task. The task carries the
 * request parameters, the id of the web session, the status, messages and raised events.
 * The real framework is not available here.
 */
package com.inceptium.gui.action;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;

public abstract class INAction {

    /** The work of the action. */
    public abstract INTaskInterface getPersonalAction();

    /**
     * Runs the action's work in the calling thread on the given task (the action finds its
     * session from the task's web session id) and returns the task's status afterwards.
     */
    public INTASK_STATUS run(INTask task, INWebSession session) {
        getPersonalAction().Run(task);
        return task.getCurrentStatus();
    }

    /**
     * Runs the action now, in the calling thread, on a new task that carries param and the
     * session's id, listed in INBridge.containerINWebTask while it runs; returns that task.
     */
    public INTask _executeAction(INHttpRequestParams param, INWebSession session) {
        INTaskInterface work = getPersonalAction();
        INTask task = new INTask(session == null ? "" : session.getID_Session(), work,
                getClass().getCanonicalName());
        task.setInhttpparam(param);
        task.run();
        return task;
    }
}
