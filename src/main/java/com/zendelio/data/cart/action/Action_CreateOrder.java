/*
 * Turns the session user's cart into a stored order with one line per cart item, empties the cart,
 * then sends optional mails and an owner notification. Run loads the cart, fills an OrderManagment
 * header from the cart totals, the cart payment fields and the customer matched to the web user,
 * and inserts it. It then inserts one OrderManagmentList row per UserCartList entry, each linked
 * by the header id. The local ret becomes non-empty only after the cleared cart is saved, and at
 * the end its emptiness chooses between the ORDER_ERROR and ORDER_SENT outcomes. Each outcome is
 * reported through status, message and a message-box event, and mail and notification failures are
 * caught inside so they cannot change it.
 */
package com.zendelio.data.cart.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.cart.UserCart;
import com.zendelio.data.cart.UserCartList;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderManagmentList;
import com.zendelio.data.orderman.OrderMovementType;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.zendelio.data.setting.notification.NotificationSettings;
import com.zendelio.mailsettings.MailHeaders;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.mail.INMessageMail;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.io.file.INFile;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_CreateOrder extends INAction {
    
    
    @Override
    public INTaskInterface getPersonalAction() {
        
        INTaskInterface task = new INTaskInterface() {
            
            @Override
            public void Run(INTask _this) {
                
                // ORDER_IN_PROGRESS is the message shown while the task runs, until one of the
                // final outcomes replaces it.
                _this.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                _this.setCurrentMessage("ORDER_IN_PROGRESS");
                
                // Acts as the success flag: it stays empty on every path that does not reach the
                // cart save, and the check after the try turns that into ORDER_ERROR.
                String ret = "";

                // A missing session skips straight to the ret check, which reports ORDER_ERROR.
                INWebSession session = INBridge.controllerWebSession.getSession(_this.getWebSessioID());
                if (session != null) {
                    try {


                        UserCart cart = (UserCart) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), UserCart.class, "");
                        // A null cart throws nothing; ret stays empty and the run ends with
                        // ORDER_ERROR and the error message box.
                        if (cart != null) {



                            List<INAbstractRecordObject> lista_carrello = cart._getUserCartList();
                            int totlista= lista_carrello.size();

                            // An empty cart creates no order and writes nothing, and also ends as
                            // ORDER_ERROR because ret stays empty.
                            if(totlista>0){

                                OrderManagment om = new OrderManagment();
                                // This code is later the codMovement key used to look up the
                                // OrderMovementType, which decides whether mails and notifications
                                // are sent.
                                om.setOrderTypeCode("IN_WEB_CLIENT");

                                // Matches the customer whose inceptiumUser field equals the web
                                // user name. If the lookup returns null, ca.getPersonCode() throws
                                // a NullPointerException, the outer catch handles it, and the
                                // result is ORDER_ERROR before anything is inserted.
                                CustomersAndSuppliers ca = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", session.getCurrentWebUserStr());

                                om.setPersonCode(ca.getPersonCode());
                                // The order date is stored as epoch milliseconds.
                                om.setOrderDate(System.currentTimeMillis());
                                om.setSql_connection(session.getCnn_sql());

                                // Totals are copied from the cart as stored, not summed from the
                                // lines inserted below.
                                om.setOrderTotalPrice(cart.getCartTotalPrice());
                                om.setOrderTotalVAT(cart.getCartTotalVAT());
                                om.setOrderTotalPriceVAT(cart.getCartTotalPriceVAT());


                                // Payment fields carry over whatever the cart holds at this
                                // moment, for example the values Action_CheckPayment saved.
                                om.setCodPaymentType(cart.getCodPaymentType());
                                om.setPaymentTypedescription(cart.getPaymentTypedescription());
                                om.setPaymentVerified(cart.getPaymentVerified());
                                om.setPaymentVerifiedCod(cart.getPaymentVerifiedCod());
                                om.setId_PersonShippingAddress(cart.getId_PersonShippingAddress());
                                
                                
                                
                                
                                

                                //aggiungo al db
                                om.setWeb_Session(session);
                                // Must run before the loop, because each line copies
                                // om.getId_OrderManagment() as its link to this header.
                                om.addToDB();


                                
                                
                                int currentposition=0;
                                // Progress is reported before each item is handled. With 3 items
                                // the loop reports 0/3, 1/3 and 2/3, so the bar never shows 3/3
                                // here.
                                for (INAbstractRecordObject singleDoc : lista_carrello) {
                                    _this.setProgressValue(currentposition, totlista);
                                    
                                    
                                    // A list entry that is not a UserCartList throws
                                    // ClassCastException, and the outer catch turns that into
                                    // ORDER_ERROR.
                                    UserCartList regarticle = (UserCartList) singleDoc;

                                    OrderManagmentList oml = new OrderManagmentList();
                                    // Switched off before the prices are set, so each line's
                                    // price, VAT and totals come from the cart item copied below.
                                    oml.setAutoPriceFromPriceList(false);
                                    oml.setId_OrderManagment(om.getId_OrderManagment());
                                    oml.setCodTot(regarticle.getCodTot());
                                    oml.setArticlePrice(regarticle.getArticlePrice());
                                    // The cart quantity becomes the order line's movement
                                    // quantity.
                                    oml.setMovementQuantity(regarticle.getCartQuantity());
                                    oml.setVat(regarticle.getVat());
                                    oml.setCodVat(regarticle.getCodVat());
                                    oml.setArticlePriceTot(regarticle.getArticlePriceTot());
                                    oml.setArticlePriceTotVat(regarticle.getArticlePriceTotVat());
                                    oml.setArticleTotTax(regarticle.getArticleTotTax());




                                    oml.setSql_connection(session.getCnn_sql());
                                    oml.setDescription(regarticle.getBasicDescription());

                                    oml.setWeb_Session(session);
                                    oml.addToDB();
                                    oml.updateCurrentIDToDB(true);
                                    
                                    currentposition++;
                                }

                                //cancello il carrello
                                cart.setWeb_Session(session);
                                cart.ClearCart();

                                
                                // The cart's payment fields go back to NOT_VERIFIED and "??". The
                                // order keeps the values that were copied into it earlier.
                                cart.setPaymentVerified(PaymentVerifiedType.NOT_VERIFIED.toString());

                                cart.setPaymentVerifiedCod("??");

                                
                                // Once this save returns, ret is set and the run reports
                                // ORDER_SENT whatever happens in the notification steps below.
                                cart.updateCurrentIDToDB(true);
                                ret = SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS.toString();
                                
                                
                                
                                
                                try{
                                    if(om!=null){
                                        // Looks up the movement type whose codMovement equals the
                                        // order type code set above. If none is found, no mail and
                                        // no notification are sent.
                                        OrderMovementType type = (OrderMovementType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(OrderMovementType.class, "where codMovement='"+om.getOrderTypeCode()+"'");
                                        if(type!=null){
                                            
                                            
                                            
                                            
                                            try{
                                                //invio le mail di notifica
                                                if(!type.getCodMailHeaders().isEmpty()){

                                                    
                                                    
                                                    // Subject, body, extra recipient and the flag for
                                                    // the customer copy all come from this MailHeaders
                                                    // record.
                                                    MailHeaders fields = (MailHeaders) INFactoryRecords.getNewIstance(session).getSingleRecordObject(MailHeaders.class, "where mailHeadersCode='"+type.getCodMailHeaders()+"'");
                                                    if(fields!=null){
                                                        
                                                        
                                                        // The order PDF goes into one attachment list, which
                                                        // both messages below share.
                                                        INFile stampaordine = om.exportPdf();
                                                        
                                                        List<INFile> linfile = new ArrayList<INFile>();
                                                        linfile.add(stampaordine);
                                                        
                                                        
                                                        // A non-empty notification_also value is used as the
                                                        // recipient address of an extra copy of the mail.
                                                        if(!fields.getNotification_also().isEmpty()){
                                                            INMessageMail message = new INMessageMail(fields.getObject(),fields._getMailBody(),fields.getNotification_also(),session.getInceptiumID().getInceptiumID(),linfile);
                                                            INBridge.controllerMailSpooler.sentMessage(message);
                                                        }


                                                        // Unless the record has isDisebleUserSend set, the
                                                        // customer also gets the mail at the email address
                                                        // of their person record.
                                                        if(!fields.isDisebleUserSend()){
                                                            //devo pijare il destinatario
                                                            CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromInceptiumUser(session.getCurrentWebUserStr());
                                                            if(person!=null){
                                                                INMessageMail message = new INMessageMail(fields.getObject(),fields._getMailBody(),person.getEmailAddress(),session.getInceptiumID().getInceptiumID(),linfile);
                                                                INBridge.controllerMailSpooler.sentMessage(message);
                                                            }

                                                        }


                                                    }
                                                }
                                            }
                                            catch(Exception e){
                                                // A mail failure is only logged, and the owner
                                                // notification block below still runs.
                                                Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, e);
                                            }
                                            
                                            
                                            
                                            try{
                                                
                                                //GESTISCO LE NOTIFICHE PER I PROPRIETARI DELL'AZIENDA
                                                
                                                if(type.isShowAutoNotification()){
                                                    CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromInceptiumUser(session.getCurrentWebUserStr());
                                                    if(person!=null){
                                                    
                                                        //estraggo la configurazione delle notifiche
                                                        NotificationSettings sett = new NotificationSettings();
                                                        sett.setSession(session);
                                                        sett.loadValue();

                                                        // Only the single-user mode is handled: the
                                                        // recipient user name is read from local storage key
                                                        // user_to_notify_new_unread_order under
                                                        // OrderManagment. If that value is empty, nothing is
                                                        // sent.
                                                        if(sett.isNotificationFromSingleUser()){
                                                            String user_to_notify_new_unread_order = INLocalStorage.getNewInstance(OrderManagment.class, session.getCnn_sql()).getValue("user_to_notify_new_unread_order");
                                                            if(!user_to_notify_new_unread_order.isEmpty()){
                                                                
                                                                String risposta ="E' stato ricevuto un nuovo Ordine da \n"+person.getPersonFullDescription();
                                                                // The notification runs from now until 10000 ms
                                                                // later. Its id is "order_" followed by the current
                                                                // time in milliseconds.
                                                                INBridge.controllerINNotificationCenter.sendNotification(risposta,"", session.getInceptiumID(), user_to_notify_new_unread_order, System.currentTimeMillis(), System.currentTimeMillis()+10000, AppZendelio.class,OrderManagment.class, "", "order_"+System.currentTimeMillis());
                                                                
                                                                
                                                            }

                                                        }
                                                    
                                                    
                                                    
                                                    }
                                                    
                                                    
                                                    
                                                }
                                            }
                                            catch(Exception e){
                                                Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, e);
                                            }
                                            
                                            
                                            
                                            
                                            
                                        }
                                        
                                        
                                        
                                    }
                                    
                                }
                                catch(Exception e){
                                      // This outer catch also keeps a failed movement-type lookup
                                      // from reaching the catch that reports ORDER_ERROR.
                                      Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, e);
                                }
                            }



                        }
                    } catch (Exception e) {
                        // Any exception before the cart save ends here. The method returns early,
                        // so the ret check below is not reached.
                        Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, e);
                        _this.setCurrentMessage("ORDER_ERROR");
                        _this.setCurrentStatus(INTASK_STATUS.TASK_ERROR);
                        INActionEvt_ShowMessageBox evt = new INActionEvt_ShowMessageBox("QUalcosa è andato storto!!");
                        _this.setNewEventFromTask(evt);
                        return;
                    }

                }
                // An empty ret at this point covers a missing session, a missing cart and an empty
                // cart.
                if (ret.isEmpty()) {
                    _this.setCurrentMessage("ORDER_ERROR");
                    _this.setCurrentStatus(INTASK_STATUS.TASK_ERROR);
                    INActionEvt_ShowMessageBox evt = new INActionEvt_ShowMessageBox("QUalcosa è andato storto!!");
                    _this.setNewEventFromTask(evt);
                    return;
                }
                // Reached only when ret was set, that is after the lines were inserted and the
                // cleared cart was saved.
                _this.setCurrentMessage("ORDER_SENT");
                _this.setCurrentStatus(INTASK_STATUS.TASK_END);
                INActionEvt_ShowMessageBox evt = new INActionEvt_ShowMessageBox("Ordine Creato con successo!!");
                _this.setNewEventFromTask(evt);

            }

            @Override
            public int getMaxTimeToRunInSecond() {
                // Run time limit is 30 seconds, half of Action_CheckPayment's 60.
                return 30;
            }
        };

        return task;

    }
}
