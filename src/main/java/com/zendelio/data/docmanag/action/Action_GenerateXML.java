/*
 * Creates the XML for one document inside a background task, and does no sending or finalizing.
 * Run reads id_record from the request. It uses an existing task named "generatexmlfat_" plus the
 * session ID to allow one such task per web session. It then loads the document through the
 * session, refuses a finalized document, and otherwise calls createXMLFatt and saves the record.
 * The outcome is shown as a dialog, and the task always ends with TASK_END.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.data.docmanag.DocumentManagement;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.gui.desktop.form.dialog.INFormMessageBox;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_GenerateXML extends INAction {

    @Override
    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {
            @Override
            public void Run(INTask task) {
                String id_record = "";
                task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);

                try {
                    id_record = task.getInhttpparam().getNoNullParamValue("id_record");
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(Action_GenerateXML.class.getName()).log(Level.SEVERE, null, ex);
                }

                INTask momtask;
                // The check and the naming happen under one class lock. A second request from the
                // same session while this task exists therefore does nothing.
                synchronized (Action_GenerateXML.class) {
                    momtask = INBridge.containerINWebTask.getTaskFromName("generatexmlfat_" + task.getWebSessioID());
                    if (momtask == null) {
                        task.setName("generatexmlfat_" + task.getWebSessioID());
                    }
                }

                if (momtask == null) {

                    INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                    if (session != null) {
                        DocumentManagement docman = (DocumentManagement) session.getLastSoftUpdateRecord(DocumentManagement.class, id_record);
                        if (docman != null) {

                            // A finalized document keeps its XML; only the message is shown.
                            if (!docman.isFinalizeXML()) {
                                try {

                                    // The record is saved only after createXMLFatt returns. If it
                                    // throws, nothing is stored and the catch shows the error
                                    // dialog.
                                    docman.createXMLFatt();
                                    docman.updateCurrentIDToDB(true);
                                    session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("XML Generato Correttamente")));
                                    task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));

                                } catch (Exception e) {
                                    Logger.getLogger(Action_GenerateXML.class
                                            .getName()).log(Level.SEVERE, null, e);
                                    session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("Errore nella Generazione XML Controllare i campi del documento")));
                                    task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));

                                }
                            } else {
                                session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("XML Gia' Finalizzato. Impossibile rigenerare")));
                                task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));

                            }

                        }
                    }
                }

                // Set on every path, including the duplicate-task and missing-record cases.
                task.setCurrentStatus(INTASK_STATUS.TASK_END
                );

            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 60;
            }
        }
                ;
        return task;
    }
}
