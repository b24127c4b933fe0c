/*
 * Builds a task that, for the record id sent with the request, asks the web session's last
 * soft-updated First_Note record to build its note list. The task reads "id_First_Note" from the
 * request parameters. Under a lock on this class, it then looks in the shared task container for a
 * task named after this web session, and takes that name only if no such task exists. Only a task
 * that took the name does the work. Status is set to running at the start and to end after the
 * work is done or skipped.
 */
package com.zendelio.data.accounting.action;

import com.zendelio.data.accounting.First_Note;
import com.zendelio.data.registry.articles.action.Action_OpenUrl;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_Create_FirsNoteList extends INAction
{
    public INTaskInterface getPersonalAction()
    {
        INTaskInterface task = new INTaskInterface() {
            @Override
            public void Run(INTask task) {
                String id_First_Note = "";
                task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                try {
                    // If decoding the parameter fails, the error is logged, id_First_Note stays
                    // the empty string it was set to, and the run goes on.
                    id_First_Note = task.getInhttpparam().getNoNullParamValue("id_First_Note");
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(Action_OpenUrl.class.getName()).log(Level.SEVERE, null, ex);
                }
                INTask momtask;
                // The lookup and the naming run inside one lock, so two runs of this action cannot
                // both find no task and both take the name in between.
                synchronized (Action_Create_FirsNoteList.class) {
                    momtask = INBridge.containerINWebTask.getTaskFromName(("create_firsnote_" + task.getWebSessioID()));
                    if (momtask == null) {
                        task.setName("create_firsnote_" + task.getWebSessioID());
                    }
                }
                // When a task with this session's name already exists, this run does no work and
                // only marks itself ended.
                if (momtask == null) {
                    INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                    if (session != null) {
                        // A missing session or a missing record ends the task without error and
                        // without creating anything.
                        First_Note primanota = (First_Note) session.getLastSoftUpdateRecord(First_Note.class, id_First_Note);
                        if (primanota != null) {
                            primanota.createFirstNoteList(null);
                        }
                    }
                }
                task.setCurrentStatus(INTASK_STATUS.TASK_END);

            }

            @Override
            public int getMaxTimeToRunInSecond() {
                // Limits the task to 60 seconds (1 * 60).
                return 1*60;
            }
        };
        return task;
    }
}
