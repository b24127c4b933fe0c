/*
 * Runs the conversion of one goods movement into a draft invoice as a background task limited to
 * 60 seconds. getPersonalAction hands the framework a task whose Run reads id_GoodsManagement from
 * the request and claims a task name built from that id, so only one conversion per id is
 * registered at a time. It then takes the session's last soft-updated GoodsManagement record for
 * that id and calls _createDocumentManagement on it. The task is always marked ended and asks the
 * client to show FrmDocumentManOfGoodsMov, whether or not a document was created.
 */
package com.zendelio.data.goodsman.action;

import com.zendelio.data.docmanag.form.FrmDocumentManOfGoodsMov;
import com.zendelio.data.goodsman.GoodsManagement;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_Make_Fatt extends INAction {

    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {

            public void Run(INTask task) {
                String id_GoodsManagement = "";

                try {
                    task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                    id_GoodsManagement = task.getInhttpparam().getNoNullParamValue("id_GoodsManagement");
                    // Controllo se un task per quel id è gia stato allocato
                    INTask momtask;
                    // The lookup and setName happen under one class-wide lock, so two concurrent
                    // requests for the same id cannot both find no task and both claim the name;
                    // for id 42 the claimed name is createFattFromMOV_42.
                    synchronized (Action_Make_Fatt.class) {
                        momtask = INBridge.containerINWebTask.getTaskFromName("createFattFromMOV_" + id_GoodsManagement);
                        if (momtask == null) {
                            task.setName("createFattFromMOV_" + id_GoodsManagement);
                        }
                    }
                    // When another task already holds the name, this one does no work but still
                    // reaches the end status and the show event below.
                    if (momtask == null) {
                        INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                        if (session != null) {
                            GoodsManagement goodmov = (GoodsManagement) session.getLastSoftUpdateRecord(GoodsManagement.class, id_GoodsManagement);
                            // dovrei trovare il record e cristallizzare la situazione in una bozza di fattura
                            if (goodmov != null) {
                                // The current session is bound to the record before
                                // _createDocumentManagement runs on it.
                                goodmov.setWeb_Session(session);
                                goodmov._createDocumentManagement();

                            }
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    // After the exception is logged, execution falls through to the end status, so
                    // the task is not left marked as running.
                    Logger.getLogger(Action_Make_Fatt.class.getName()).log(Level.SEVERE, null, ex);
                }
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
                task.setNewEventFromTask(new INActionEvt_ShowComponent(FrmDocumentManOfGoodsMov.class));
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 60;  // consente di eseguire fino a 60 secondi
            }
        };
        return task;
    }

}
