/*
 * Stand-in for the framework class INTaskActionScheduler, written from the app's calls: a task
 * that the host runs on its own, first after getDelayTimeForFirstExecuteInMillisecond() and then
 * every getSleepTimeForAnyExecuteInMillisecond(), once registered with
 * INBridge.controllerTaskScheduler.addTaskAction(taskClass, appClass). Each run calls execute with
 * the inceptium id and a connection to its database. The real framework is not available here.
 */
package com.inceptium.core.task.scheduler;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

public abstract class INTaskActionScheduler {

    /** One run of the scheduled work; false when it failed. */
    public abstract boolean execute(WebInceptiumID wiid, Connection cnctn);

    /** Pause between two runs. */
    public abstract int getSleepTimeForAnyExecuteInMillisecond();

    /** Wait before the first run. */
    public abstract int getDelayTimeForFirstExecuteInMillisecond();

    /** Name under which the host lists the task. */
    public abstract String getTaskName();

    /**
     * Runs the scheduled work now, inside a task of a web session: execute with the session's
     * inceptium id and connection. The returned status says how it went (an exception's text goes
     * to the task's error message); the calling task's own status is left to its caller.
     */
    public INTASK_STATUS RunAction(INTask task, INWebSession webSession) {
        INTASK_STATUS status;
        try {
            status = execute(webSession.getInceptiumID(), webSession.getCnn_sql())
                    ? INTASK_STATUS.TASK_END : INTASK_STATUS.TASK_ERROR;
        } catch (RuntimeException e) {
            if (task != null) {
                task.setCurrentErrorMessage(String.valueOf(e));
            }
            status = INTASK_STATUS.TASK_ERROR;
        }
        return status;
    }
}
