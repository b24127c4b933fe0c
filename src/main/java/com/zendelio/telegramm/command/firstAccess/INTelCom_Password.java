/*
 * Final step of the first-access flow: checks the message text against the password of the user
 * carried from the login step, using the shared authorization check for the identity's ID. On
 * success it records the chat ID in local storage, confirms, and clears the pending command so
 * later messages return to normal routing. On failure it stays pending and asks again.
 */
package com.zendelio.telegramm.command.firstAccess;

import com.zendelio.AppZendelio;
import com.zendelio.telegramm.command.INTelegramCommand;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelCom_Password extends INTelegramCommand{

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        SendMessage mess = super.getTelegramResponse(update, incID, cnn_on_icID);        
        if(mess!=null) return mess;        
      
        // Set by the login step before this command became pending; the cast expects a user
        // object.
        WebUsers user = (WebUsers)getCurrentObjectValue();
        boolean autorizzed = INBridge.convalidAuth.isAuthorized(incID.getInceptiumID(), user.getUser(), update.getMessage().getText());
        if(autorizzed) {
            
            
            // store the chat id for this user only if none is registered yet
            try {
                // Key example: user "abc" gives "telegram_id_chat_user::abc", and the stored value
                // is "id_chat_telegram::" followed by the numeric chat ID.
                String telegram_token_api = INLocalStorage.getNewInstance(AppZendelio.class, cnn_on_icID).getValue("telegram_id_chat_user::"+user.getUser());
                if(telegram_token_api.isEmpty()){                   
                     INLocalStorage.getNewInstance(AppZendelio.class, cnn_on_icID).put("telegram_id_chat_user::"+user.getUser(), "id_chat_telegram::"+update.getMessage().getChat().getId(), false, "telegram_chat_id");                 
                }            
            } catch (Exception e) {
                // Storage errors are only logged, so the user still gets the success reply.
                Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE,null,e);
            }            
            mess = new SendMessage(update.getMessage().getChat().getId(), "Password inserita Correttamente.\nRegistrazione utente Telegram avvenuta con successo !!!\n"
                        + "Da questo momento potrai inviare e ricevere messaggi dalla nostra piattaforma\n"
                        + "Buon proseguimento."
              );            
            getMyController().setNextTelegramCommand(null);
        }else {
            mess = new SendMessage(update.getMessage().getChat().getId(), "Password errata.\nInserire nuovamente oppure digirare /end per annullare la procedura");
        }     
        
        return mess;
    }

    @Override
    public String getTelegramCommand() {
        return "";      
    }
    
}
