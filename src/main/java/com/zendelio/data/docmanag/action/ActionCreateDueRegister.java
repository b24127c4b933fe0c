/*
 * Builds the payment installments for one document as a background task. The task reads
 * id_DocumentManagement from the request, uses a per-session task name so that only one run works
 * at a time, and loads the document from the session. If no DueRegister exists for the document
 * yet, it splits the VAT-inclusive total by the installment count of the document's payment type
 * and writes one DueRegister through addDueRegister for each share. In every normal return, the
 * task then ends and asks the UI to show FrmDocumentManagementDueRegister.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DueRegister;
import com.zendelio.data.docmanag.form.FrmDocumentManagementDueRegister;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActionCreateDueRegister extends INAction {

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
                    // The lookup and the naming share one class-wide lock. This way, two
                    // concurrent requests from the same session cannot both see no task before
                    // either one is named.
                    synchronized (ActionCreateDueRegister.class) {
                        momtask = INBridge.containerINWebTask.getTaskFromName("createFattFromMOV_" + task.getWebSessioID());
                        if (momtask == null) {
                            task.setName("createFattFromMOV_" + task.getWebSessioID());
                        }
                    }
                    // When a task with this session's name already exists, all the work is
                    // skipped, but the run still ends and still shows the form.
                    if (momtask == null) {
                        INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                        if (session != null) {
                            //Mi carico il documento:
                            DocumentManagement docman = (DocumentManagement) session.getLastSoftUpdateRecord(DocumentManagement.class, id_DocumentManagement);
                            // When the document is null, the run writes nothing.
                            if (docman != null) {
                                // Devo controllare se ho gia' delle scadenze associate a questo documento:
                                DueRegister dr = (DueRegister) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), DueRegister.class, "id_DocumentManagement", id_DocumentManagement, true);
                                // A single DueRegister already linked to the document is enough to
                                // block creation. Running the action again therefore never adds a
                                // second set of installments.
                                if (dr == null) {
                                    //Carico il tipo di pagamento
                                    UserCartPaymentType userpayment = (UserCartPaymentType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), UserCartPaymentType.class, "codPaymentType", docman.getCodPaymentType(), true);
                                    // When no payment type matches codPaymentType, no due record
                                    // is written.
                                    if (userpayment != null) {

                                        // A count of zero or below goes to the else branch, which
                                        // writes a single record.
                                        if (userpayment.getInstallmentsOfThePayment() > 0) {
                                            //Carico la data del documento
                                            long nextDate = docman.getOperationDate();
                                            System.out.println(nextDate);
                                            Date Data = new Date(nextDate);
                                            // Month steps are taken in the Europe/Rome calendar.
                                            // Adding one month to 31 January gives 28 February, or
                                            // 29 in a leap year. Because c is changed in place,
                                            // the following due dates keep the shortened day: 28
                                            // March, 28 April and so on.
                                            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALIAN);
                                            c.setTime(Data);
                                            // The first installment is due one month after the
                                            // operation date, not on it.
                                            c.add(Calendar.MONTH, 1); // aggiungo un mese alla data piu' prossima
                                            int rata = 1;
                                            // creo una scadenza per ogni rata:
                                            try {
                                                // The quotient keeps the scale of the total, e.g.
                                                // 100.00 over 3 installments gives 33.33, and the
                                                // last installment takes the remainder (33.34).
                                                // Installments above zero are checked just before,
                                                // so the divisor is never zero.
                                                BigDecimal rataDaPagare = docman.getDocumentTotalPriceVAT().divide(new BigDecimal(userpayment.getInstallmentsOfThePayment()), RoundingMode.HALF_UP);
                                                // rata runs from 1 through the installment count
                                                // inclusive. Each pass writes the current c time and
                                                // then moves c forward one month.
                                                while (rata <= userpayment.getInstallmentsOfThePayment()) {
                                                    System.out.println("Tempo della data ->" + nextDate);
                                                    // With 3 installments on 100.00, the calls pass
                                                    // 33.33, 33.33 and then 100.00 - 33.33*2 = 33.34.
                                                    addDueRegister(session, docman, c.getTimeInMillis(), id_DocumentManagement, rata,
                                                            rata == userpayment.getInstallmentsOfThePayment()
                                                            ? docman.getDocumentTotalPriceVAT().subtract(rataDaPagare.multiply(new BigDecimal(rata - 1)))
                                                            : rataDaPagare);
                                                    rata++;
                                                    //+ 1 MESE
                                                    c.add(Calendar.MONTH, 1);
                                                }
                                            } catch (Exception e) {
                                                // This catch covers the division and the getters.
                                                // addDueRegister catches its own errors, so a failed
                                                // insert neither stops the loop nor reaches this
                                                // catch.
                                                Logger.getLogger(ActionCreateDueRegister.class.getName()).log(Level.SEVERE, null, e);
                                            }
                                        } else {
                                            //creo solo un record cella scadenza con la data documento
                                            addDueRegister(session, docman, docman.getDocumentDate(), id_DocumentManagement, 0,
                                                    docman.getDocumentTotalPriceVAT());
                                        }

                                    }

                                }
                            }
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    // Only UnsupportedEncodingException is caught here. Any other exception leaves
                    // Run before the status and the event below are set.
                    Logger.getLogger(ActionCreateDueRegister.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Reached on every normal return, including runs that created nothing.
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
                task.setNewEventFromTask(new INActionEvt_ShowComponent(FrmDocumentManagementDueRegister.class));
            }

            // Copies the document's identifying, payment and total fields into a new unpaid
            // DueRegister and inserts it. The session and connection are set before addToDB. A
            // failure is only logged, so the caller cannot tell whether the row was written.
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
                    // A value of 0 marks the single due record of a payment type without
                    // installments.
                    newRegister.setInstallments(rata);
                    newRegister.setInstallmentsPrice(rataDaPagare);

                    newRegister.setPaid(false);
                    newRegister.addToDB();
                } catch (Exception e) {
                    Logger.getLogger(ActionCreateDueRegister.class.getName()).log(Level.SEVERE, null, e);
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
