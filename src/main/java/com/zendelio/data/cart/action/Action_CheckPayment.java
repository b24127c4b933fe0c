/*
 * Records the result of a payment attempt on the session user's cart and, when the order should go
 * ahead, asks the framework to run Action_CreateOrder. getPersonalAction returns a task whose Run
 * reads the paymentType, paymentCode and paymentVerified request parameters, loads the session's
 * cart, sets its verification fields and saves it with updateCurrentIDToDB. Order creation is not
 * called directly; it is handed back as an INActionEvt_ExecuteCommand through setNewEventFromTask.
 */
package com.zendelio.data.cart.action;

import com.zendelio.data.cart.UserCart;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_CheckPayment extends INAction {

    @Override
    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {

            @Override
            public void Run(INTask poolThread) {
                try {
                    // The message starts as NOT_VERIFIED so a run that stops in the catch keeps
                    // that value; it is only replaced by VERIFIED at the end of the try block.
                    poolThread.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                    poolThread.setCurrentMessage(PaymentVerifiedType.NOT_VERIFIED.toString());

                    //recupero tutti i parametri passaati come post

                    String ret = "";
                    // The equals calls below are made on these values directly, so they rely on
                    // this getter giving a non-null string for a missing parameter.
                    String paymentType = poolThread.getInhttpparam().getNoNullParamValue("paymentType");
                    String paymentCode = poolThread.getInhttpparam().getNoNullParamValue("paymentCode");
                    String paymentVerified = poolThread.getInhttpparam().getNoNullParamValue("paymentVerified");

                    // With no session for the task's id, nothing is saved and no order event is
                    // raised, but the task still ends with VERIFIED and TASK_END.
                    INWebSession session = INBridge.controllerWebSession.getSession(poolThread.getWebSessioID());
                    if (session != null) {

                        UserCart cart = (UserCart) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), UserCart.class, "");
                        if (cart != null) {

                            //se il pagamento è di tipo bonifico devo sempre pubblicare l'ordine
                            if (paymentType.equals("bonifico")) {
                                cart.setPaymentVerified(PaymentVerifiedType.NOT_VERIFIED.toString());

                                cart.setPaymentVerifiedCod("??");
                                INActionEvt_ExecuteCommand cmd = new INActionEvt_ExecuteCommand(Action_CreateOrder.class, "_executeAction", "");
                                poolThread.setNewEventFromTask(cmd);

                            } else {

                                //se il pagamento è verificato sarà true altrimenti false
                                if (paymentVerified.equals("true")) {
                                    cart.setPaymentVerified(PaymentVerifiedType.VERIFIED.toString());
                                    cart.setPaymentVerifiedCod(paymentCode);

                                    INActionEvt_ExecuteCommand cmd = new INActionEvt_ExecuteCommand(Action_CreateOrder.class, "_executeAction", "");
                                    poolThread.setNewEventFromTask(cmd);
                                } else {

                                    // The stored verification code is left as it was here, and no
                                    // order event is raised.
                                    cart.setPaymentVerified(PaymentVerifiedType.NOT_VERIFIED.toString());
                                }

                            }
                            // The session is attached before the save, which is done on all three
                            // branches.
                            cart.setWeb_Session(session);
                            cart.updateCurrentIDToDB(true);

                        }
                    }

                    poolThread.setCurrentMessage(PaymentVerifiedType.VERIFIED.toString());
                    poolThread.setCurrentStatus(INTASK_STATUS.TASK_END);

                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(Action_CheckPayment.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                // Run time limit is 60 seconds.
                return 60;
            }
        };
        return task;


    }

}
