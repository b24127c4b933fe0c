/*
 * Answers the Telegram command /ordini with the number of orders waiting to be handled.
 * getTelegramResponse first maps the chat id to a web user, then checks that the user belongs to
 * the OrderManagment group, and only then reads a stored count from AppZendelio's local storage.
 * Each failed step builds its own refusal message, so a reply is always returned.
 */
package com.zendelio.telegrambot;

import com.zendelio.AppZendelio;
import com.zendelio.data.orderman.OrderManagment;
import com.incapptel.telegramm.command.INTelegramCommand;
import com.incapptel.utility.INTelegramUtility;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class TelCom_GetOrderNumber extends INTelegramCommand {



    @Override
    public String getTelegramCommand() {
        return "/ordini";
    }

    @Override
    public String getTelegramCommandDescription() {
        return "Ottieni il numero dei nuovi ordini";
    }

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {

        SendMessage mess=null;

        WebUsers user = INTelegramUtility.getNewInstance().getWebUserFromChatID(update.getMessage().getChatId(), cnn_on_icID, incID);
        if ( user != null ) {
            if ( user._isInGroup(OrderManagment.class.getCanonicalName(),cnn_on_icID) ) {

                // Reads the count stored under gest_order_value instead of querying the orders,
                // then narrows the long value to int.
                int oldtotrecord = (int) INLocalStorage.getNewInstance(AppZendelio.class,cnn_on_icID).getLongValue("gest_order_value");
                // Chooses the wording by count: 3 gives the plural message with the number, 1
                // gives the single-order message, and 0 or any negative value gives the no-orders
                // message.
                if ( oldtotrecord > 1 ){
                    mess=new SendMessage(update.getMessage().getChatId().toString(), "Ci sono "+oldtotrecord+" ordini da evadere");
                } else if ( oldtotrecord == 1 ) {
                    mess=new SendMessage(update.getMessage().getChatId().toString(), "C'è un solo ordine da evadere");
                } else {
                    mess=new SendMessage(update.getMessage().getChatId().toString(), "Non ci sono ordini da evadere");
                }
            } else {
                mess=new SendMessage(update.getMessage().getChatId().toString(), "Utente non autorizzato !!!");
            }
        } else {
            mess=new SendMessage(update.getMessage().getChatId().toString(), "Utente non riconosciuto !!!");
        }
        return mess;
    }
}
