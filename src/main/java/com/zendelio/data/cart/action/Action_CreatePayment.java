/*
 * Prepares a Stripe PaymentIntent for the session user's cart when the cart's payment type uses a
 * Stripe method, and stores the returned client secret on the cart. RunAction loads the cart and
 * then the UserCartPaymentType matching its codPaymentType. Types whose Stripe method is empty,
 * "bonifico" or "paypal" skip Stripe and simply end. For the other types, the private key from
 * StripeSettings is set on the Stripe library, the intent is created in euros, and the secret is
 * saved with updateCurrentIDToDB. The value returned is whatever status is left on running_task.
 */
package com.zendelio.data.cart.action;

import com.zendelio.data.cart.UserCart;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.stripe.StripeSettings;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.stripe.Stripe;
import com.stripe.model.PaymentIntent;
import com.stripe.param.PaymentIntentCreateParams;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_CreatePayment extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
    
        if (session != null) {
            try{

               

                UserCart cart = (UserCart) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), UserCart.class, "");
                if(cart!=null){

                    // Before the code goes into the where clause, backslashes are doubled and then
                    // single quotes are doubled. For example, O'X becomes O''X.
                    UserCartPaymentType payment = (UserCartPaymentType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(UserCartPaymentType.class, "where codPaymentType = '"+String.valueOf(cart.getCodPaymentType()).replace("\\", "\\\\").replace("'", "''")+"'");
                    // With no cart or no matching payment type, neither branch sets a status, and
                    // the task's existing status is returned.
                    if(payment!=null){
                        //bonifico e paypal non passano da stripe
                        if(!payment.getCodStripeMethod().isEmpty() && !payment.getCodStripeMethod().equals("bonifico") && !payment.getCodStripeMethod().equals("paypal")){

                            StripeSettings stripe = new StripeSettings();
                            stripe.setSession(session);
                            stripe.loadValue();
                            if(stripe!=null && !stripe.getPrivateApiKey().isEmpty()){
                                // Stripe.apiKey is a static field of the Stripe library, so the
                                // key set here applies to every later Stripe call in the process.
                                Stripe.apiKey = stripe.getPrivateApiKey();



                                // Stripe takes the amount in cents. Math.round(total*100) turns
                                // 19.99 into 1999 and 12.345 into 1235.
                                PaymentIntentCreateParams params =
                                  PaymentIntentCreateParams.builder()
                                    .setCurrency("eur")
                                    .addPaymentMethodType(payment.getCodStripeMethod())
                                    .setAmount(Math.round(cart.getCartTotalPriceVAT().doubleValue()*100))
                                    .build();

                                    // Creating the intent is a remote Stripe call. Any exception
                                    // it throws goes to the catch below and gives TASK_ERROR.
                                    PaymentIntent paymentIntent = PaymentIntent.create(params);


                                //le stripe versione base vogliono che l'importo sia moltiplicato per 100
                                String clientSecret = paymentIntent.getClientSecret();



                                // The client secret is kept in paymentVerifiedCod.
                                // Action_CheckPayment later replaces it with the paymentCode for a
                                // verified payment, or with "??" for "bonifico".
                                cart.setPaymentVerifiedCod(clientSecret);
                                cart.setWeb_Session(session);
                                cart.updateCurrentIDToDB(true);
                                running_task.setCurrentStatus(INTASK_STATUS.TASK_END);


                            } else {

                            // A missing private key ends with TASK_ERROR and a customer-facing
                            // message. The early return skips the TASK_END step below.
                            running_task.setCurrentStatus(INTASK_STATUS.TASK_ERROR);
                            running_task.setCurrentErrorMessage("Chiavi stripe mancanti contattare il servizio clienti.");
                            return running_task.getCurrentStatus();
                            }
                        }
                        

                        // Reached both for non-Stripe types and after a successful Stripe save,
                        // and in both cases the task ends with the message "[]".
                        running_task.setCurrentStatus(INTASK_STATUS.TASK_END);
                        running_task.setCurrentMessage("[]");
                    }
                }
            }
            catch(Exception e){
                Logger.getLogger(Action_CreatePayment.class.getName()).log(Level.SEVERE, null, e);
                // Any exception gives TASK_ERROR with no error message set; the detail only goes
                // to the log.
                running_task.setCurrentStatus(INTASK_STATUS.TASK_ERROR);
            }
            
        }
        // With a null session, nothing is done and the task's current status is returned
        // unchanged.
        return running_task.getCurrentStatus();
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // Run time limit is 60 seconds.
        return 60;
    }

    
}
