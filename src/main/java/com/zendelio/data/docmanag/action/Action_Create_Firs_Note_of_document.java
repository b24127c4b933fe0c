/*
 * Creates a first-note accounting entry for one document as a background task. It uses the same
 * per-session task-name check that lets only one run work at a time, then loads the document from
 * the session. It looks up the document's movement type by code and its person by personCode. It
 * then saves a First_Note that carries the type's directive code, a back-reference to the
 * document, a readable description and the VAT-inclusive total. Finally it calls
 * createFirstNoteList(person) to add the note's lines. No UI event is raised.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.data.accounting.First_Note;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.docmanag.DueRegister;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.util.INJSonUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_Create_Firs_Note_of_document extends INAction {

    @Override
    public INTaskInterface getPersonalAction() {

        INTaskInterface task = new INTaskInterface() {
            @Override
            public void Run(INTask task) {
                String id_DocumentManagement = "";
                try {

                    task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                    id_DocumentManagement = task.getInhttpparam().getNoNullParamValue("id_DocumentManagement");

                    INTask momtask;
                    // The lookup and the naming happen under one class-wide lock. Two concurrent
                    // requests from the same session therefore cannot both pass the check.
                    synchronized (Action_Create_Firs_Note_of_document.class) {
                        momtask = INBridge.containerINWebTask.getTaskFromName("create_first_note_from_MOV_" + task.getWebSessioID());
                        if (momtask == null) {
                            task.setName("create_first_note_from_MOV_" + task.getWebSessioID());
                        }
                    }
                    // When another run with this session's name exists, the task ends without
                    // writing anything.
                    if (momtask == null) {
                        INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());

                        if (session != null) {
                            //Mi carico il documento:
                            DocumentManagement docman = (DocumentManagement) session.getLastSoftUpdateRecord(DocumentManagement.class, id_DocumentManagement);
                            // When the document is null, no note is created.
                            if (docman != null) {

                                //1 CARICO IL TIPO DOCUMENTO
                                String movementCode = String.valueOf(docman.getMovementCode()).replace("\\", "\\\\").replace("'", "''");
                                // When no movement type matches, typemov is null and the directive
                                // code is set to an empty string.
                                DocumentMovmentType typemov = (DocumentMovmentType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(
                                        DocumentMovmentType.class, "where codMovement='" + movementCode + "'");
                                //2 CARICO LA PERSONA CHE HA CAUSATO IL  MOVIMENTO
                                
                                CustomersAndSuppliers person = PersonUtility.getNewInstance(session)
                                        .getPersonFromPersonCode(docman.getPersonCode());
                                //3 CREO LA PRIMA NOTA
                                First_Note primanota = new First_Note();
                                // No check is made for an existing note on this document, so each
                                // run that gets this far adds a new note.
                                primanota.setWeb_Session(session);
                                // The note is dated at creation time, not at the document date.
                                primanota.setDateFirstNote(System.currentTimeMillis());
                                primanota.setCod_First_Note_Directives(typemov!=null?typemov.getCod_First_Note_Directives():"");
                                // The canonical class name together with the record id point the
                                // note back to its source document.
                                primanota.setClass_TableRef(DocumentManagement.class.getCanonicalName());
                                primanota.setId_record_ref(id_DocumentManagement);
                                primanota.setDescription("rif: " + docman.getMovementType() + " num "
                                        + docman.getDocumentNumber() + " del "
                                        + INJSonUtility.getNewInstance().getDateFromTimeStamp(docman.getDocumentDate())
                                        + " di " + (person!=null?person.getPersonFullDescription():""));
                                primanota.setTotalPrice(docman.getDocumentTotalPriceVAT());
                                // The note is saved first, and the createFirstNoteList call that
                                // follows receives person even when it is null.
                                primanota.addToDB();
                                //4 AGGIUNGO LA LISTA
                                primanota.createFirstNoteList(person);

                            }
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    // Only UnsupportedEncodingException is caught. Any other exception leaves Run
                    // before TASK_END is set.
                    Logger.getLogger(Action_Create_Firs_Note_of_document.class.getName()).log(Level.SEVERE, null, ex);
                }
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
            }
            private void addDueRegister(INWebSession session, DocumentManagement docman, long timeExpiration,
                    String id_DocumentManagement, int rata, BigDecimal rataDaPagare) {
                // creo un record nel registro scadenze:
                try {
                    DueRegister newRegister = new DueRegister();
                    newRegister.setWeb_Session(session);
                    newRegister.setSql_connection(session.getCnn_sql());
                    newRegister.setId_DocumentManagement(id_DocumentManagement);
                    newRegister.setMovementCode(docman.getMovementCode());
                    newRegister.setMovementType(docman.getMovementType());
                    newRegister.setOperationType(docman.getOperationType());
                    newRegister.setPersonCode(docman.getPersonCode());
                    newRegister.setOperationDate(docman.getOperationDate());
                    newRegister.setDocumentTotalPriceVAT(docman.getDocumentTotalPriceVAT());
                    newRegister.setId_InputeUnit(docman.getId_InputeUnit());
                    newRegister.setCategoryFullPathDescription(docman.getCategoryFullPathDescription());
                    newRegister.setCodPaymentType(docman.getCodPaymentType());
                    newRegister.setPaymentTypedescription(docman.getPaymentTypedescription());
                    newRegister.setExpirationDate(timeExpiration);
                    newRegister.setInstallments(rata);
                    newRegister.setInstallmentsPrice(rataDaPagare);

                    newRegister.setPaid(false);
                    newRegister.addToDB();
                } catch (Exception e) {
                    Logger.getLogger(Action_Create_Firs_Note_of_document.class.getName()).log(Level.SEVERE, null, e);
                }
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                // Reports 60 seconds as the task's maximum run time.
                return 60;
            }
        };

        return task;
    }
}
