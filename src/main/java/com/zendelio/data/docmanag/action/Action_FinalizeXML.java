/*
 * Defines a GUI action whose task regenerates and saves the XML of one document record, selected
 * by the id_record HTTP parameter, and then shows the user a message box. The task claims a name
 * built from its web session ID; a second run in the same session that finds a task already
 * registered under that name does no work. The record comes from the session, and a record whose
 * XML is already signed is left unchanged and only a warning is shown.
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

public class Action_FinalizeXML extends INAction{
    @Override
    public  INTaskInterface getPersonalAction(){
        INTaskInterface task = new INTaskInterface() {

            @Override
            public void Run(INTask task) {
                String id_record = "";
                task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                try {
                    // If decoding fails, the error is logged and the run goes on with the initial
                    // id_record value.
                    id_record = task.getInhttpparam().getNoNullParamValue("id_record");
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(Action_FinalizeXML.class.getName()).log(Level.SEVERE, null, ex);
                }
                INTask momtask;
                // Locking on the class makes the name lookup and the claim one step, so two tasks
                // from one session cannot both find no task and both proceed.
                synchronized (Action_FinalizeXML.class){
                momtask = INBridge.containerINWebTask.getTaskFromName("finalizexmlfat_"+task.getWebSessioID());
                if (momtask==null){
                task.setName("finalizexmlfat_"+task.getWebSessioID());
                }
                }
                // Only the task that claimed the name does the work; a duplicate skips straight to
                // ending.
                if (momtask==null){
                INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                if (session!=null){
                    DocumentManagement docman = (DocumentManagement) session.getLastSoftUpdateRecord(DocumentManagement.class, id_record);
                    if (docman!=null){
                        // Signed XML is never regenerated; the user gets a refusal message
                        // instead.
                        if (!docman.isSignedXML()){
                            docman.createXMLFatt();
                            // Saves the record after the XML is created so the result persists.
                            docman.updateCurrentIDToDB(true);
                            session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("XML Generato Correttamente")));
                            task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
                        }else{
                            session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("XML Gia' Firmato. Impossibile rigenerare")));
                            task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
                        }
                    }
                }
                }
                // Reached on every path, including a missing session or record, which end without
                // any message.
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                // Caps the task's run time at 60 seconds.
                return 60;
            }
        };
        return task;
    }
}
