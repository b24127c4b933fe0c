/*
 * Generates the XML for a document, sends it, and marks the document finalized, all inside a
 * background task. Run takes id_record from the request. It then checks for an existing task named
 * "finalizexmlfat_" plus the session ID, so only one such task runs per web session. For a
 * document not yet finalized, it creates the XML, Base64-encodes the file and passes it to
 * Action_SendInvoice, then saves the finalize flags. Next it sends the notification mails
 * configured for the document's movement type and sets the linked order to "COMPLETE". The user
 * sees a success or error dialog in the session, and the task always ends with TASK_END.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.action.Action_SendInvoice;
import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.zendelio.mailsettings.MailHeaders;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.httpparameter.INHttpParam;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.mail.INMessageMail;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.gui.desktop.form.dialog.INFormMessageBox;
import com.inceptium.io.file.INFile;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

public class Action_GenerateAndFinalizeXML extends INAction {

    @Override
    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {

            @Override
            public void Run(INTask task) {
                String id_record = "";
                task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);

                try {
                    // On a decoding failure the exception is logged and id_record stays empty. The
                    // task still continues.
                    id_record = task.getInhttpparam().getNoNullParamValue("id_record");
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(Action_GenerateAndFinalizeXML.class.getName()).log(Level.SEVERE, null, ex);
                }

                INTask momtask;
                // Locking on the class makes the name check and setName atomic, so two requests
                // from the same session cannot both pass. The second one finds the named task and
                // skips straight to TASK_END. Other sessions use different names and run
                // independently.
                synchronized (Action_GenerateAndFinalizeXML.class) {
                    momtask = INBridge.containerINWebTask.getTaskFromName("finalizexmlfat_" + task.getWebSessioID());
                    if (momtask == null) {
                        task.setName("finalizexmlfat_" + task.getWebSessioID());
                    }
                }

                if (momtask == null) {

                    INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                    if (session != null) {
                        DocumentManagement docman = (DocumentManagement) session.getLastSoftUpdateRecord(DocumentManagement.class, id_record);
                        if (docman != null) {

                            CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromPersonCode(docman.getPersonCode());

                            // A finalized document is never regenerated; the else branch only
                            // shows a message.
                            if (!docman.isFinalizeXML()) {
                                try {
                                    // 1 - viene generato il documento in XML;
                                    docman.createXMLFatt();

                                    // Riprendo il file, genero la stringa e inoltro il file in base64
                                    System.out.println("LINK: " + docman.getUrlLinkDomain());
                                    INFile file = new INFile(docman.getUrlLinkDomain(), session);
                                    try {
                                        // Base64 output contains only ASCII characters, so
                                        // decoding it with US_ASCII loses nothing.
                                        byte[] encoded = Base64.encodeBase64(FileUtils.readFileToByteArray(file.getFile()));
                                        String b64 = new String(encoded, StandardCharsets.US_ASCII);

                                        try {
                                            // 2 - Viene inviato il file 
                                            Action_SendInvoice action = new Action_SendInvoice();

                                            INHttpParam param = new INHttpParam();
                                            param.setHttpParamName("XMLb64");
                                            param.setValue(b64);

                                            INHttpParam paramid_Doc = new INHttpParam();
                                            paramid_Doc.setHttpParamName("id_DocumentManagement");
                                            paramid_Doc.setValue(docman.getId_DocumentManagement());

                                            // The send action reads these two parameters: the
                                            // encoded XML as XMLb64 and the document id as
                                            // id_DocumentManagement.
                                            INHttpRequestParams reqparam = new INHttpRequestParams("");
                                            reqparam.getHttpParamsList().add(param);
                                            reqparam.getHttpParamsList().add(paramid_Doc);

                                            action._executeAction(reqparam, session);
                                            // Re-reads the stored document by id and copies only
                                            // its ArubaDocumentNumber onto the in-memory docman.
                                            // That number then survives the updateCurrentIDToDB
                                            // call below.
                                            docman.setArubaDocumentNumber(INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), DocumentManagement.class, "id_DocumentManagement", docman.getId_DocumentManagement(), true).getArubaDocumentNumber());

                                        } catch (Exception ex) {
                                            Logger.getLogger(Action_GenerateAndFinalizeXML.class.getName()).log(Level.SEVERE, null, ex);
                                            // Rethrown so that the outer catch shows the error
                                            // dialog. The finalize flags below are then never set.
                                            throw ex;
                                        }

                                    } catch (FileNotFoundException e) {
                                        System.out.println("An error occurred.");
                                        Logger.getLogger(Action_GenerateAndFinalizeXML.class.getName()).log(Level.SEVERE, null, e);
                                        if (docman.isGenerateXML()) {
                                            throw e;
                                        }

                                    }

                                    // The flags are set before the save so that both are stored.
                                    // setFinalizeInProgress(false) runs after the save, so it
                                    // changes only the in-memory object.
                                    docman.setFinalizeInProgress(true);
                                    docman.setFinalizeXML(true);
                                    if (person != null) {
                                        // Stores the person's Inceptium user followed by a colon.
                                        docman.setShareWith(person.getInceptiumUser() + ":");
                                    }
                                    docman.updateCurrentIDToDB(true);
                                    docman.setFinalizeInProgress(false);

                                    // 3 - Inviare la mail a alle eventuali persone di avvenuta finalizzazione
                                    DocumentMovmentType type = (DocumentMovmentType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(DocumentMovmentType.class, "where codMovement='" + docman.getMovementCode() + "'");
                                    if (type != null && !type.getCodMailHeaders().isEmpty()) {

                                        MailHeaders fields = (MailHeaders) INFactoryRecords.getNewIstance(session).getSingleRecordObject(MailHeaders.class, "where mailHeadersCode='" + type.getCodMailHeaders() + "'");
                                        if (fields != null) {
                                            // The exported PDF is attached only to the
                                            // notification_also message. The mail to the person is
                                            // sent without attachments.
                                            INFile stampaFattura = docman.exportPdf();
                                            List<INFile> linfile = new ArrayList<>();
                                            linfile.add(stampaFattura);

                                            // mail ad altri
                                            if (!fields.getNotification_also().isEmpty()) {

                                                INMessageMail message = new INMessageMail(fields.getObject(),
                                                        fields._getMailBody(),
                                                        fields.getNotification_also(),
                                                        session.getInceptiumID().getInceptiumID(), linfile);
                                                INBridge.controllerMailSpooler.sentMessage(message);
                                            }
                                            // mail sull'utente generatore
                                            if (!fields.isDisebleUserSend() && person != null) {

                                                INMessageMail message = new INMessageMail(fields.getObject(),
                                                        fields._getMailBody(),
                                                        person.getEmailAddress(),
                                                        session.getInceptiumID().getInceptiumID());
                                                INBridge.controllerMailSpooler.sentMessage(message);

                                            }
                                        }
                                    }

                                    // La finalizzazione va a buon fine -> Ordine in stato complete
                                    GoodsManagement goods = (GoodsManagement) INFactoryRecords.getNewIstance(session).getSingleRecordObject(GoodsManagement.class, "where id_GoodsManagement='" + docman.getId_GoodsManagement() + "'");
                                    if (goods != null) {

                                        OrderManagment order = (OrderManagment) INFactoryRecords.getNewIstance(session).getSingleRecordObject(OrderManagment.class, "where orderCode='" + goods.getOrderCode() + "'");
                                        if (order != null) {

                                            order.setOrderStatus("COMPLETE");
                                            order.updateCurrentIDToDB(true);

                                        }
                                    }

                                    session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("XML Generato e Finalizzato Correttamente")));
                                    task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));

                                } catch (Exception e) {
                                    Logger.getLogger(Action_GenerateAndFinalizeXML.class.getName()).log(Level.SEVERE, null, e);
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
                // Reached on every path, including a duplicate task, a missing session or a
                // missing document.
                task.setCurrentStatus(INTASK_STATUS.TASK_END);

            }

            @Override
            public int getMaxTimeToRunInSecond() {
                // The framework's time limit for this task, in seconds.
                return 60;
            }
        };
        return task;
    }
}
