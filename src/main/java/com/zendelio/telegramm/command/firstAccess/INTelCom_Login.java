/*
 * Second step of the first-access flow: reads the message text as a user name and looks it up
 * through the identity object. When a user is found, it builds a password step carrying that user
 * and makes it the controller's pending command. Otherwise nothing changes the pending command, so
 * this step handles the next message too and asks again.
 */
package com.zendelio.telegramm.command.firstAccess;

import com.zendelio.telegramm.command.INTelegramCommand;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelCom_Login extends INTelegramCommand{

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        // A non-null message here means "/end" was typed and the procedure is already cancelled.
        SendMessage mess = super.getTelegramResponse(update, incID, cnn_on_icID);      
        if(mess!=null) return mess;
        
        WebUsers user = incID._getWebUser(update.getMessage().getText());
        if(user!=null){
            INTelCom_Password pass = new INTelCom_Password();
            pass.setMyController(getMyController());
            pass.setCurrentObjectValue(user);           
            getMyController().setNextTelegramCommand(pass);
            mess = new SendMessage(update.getMessage().getChat().getId(), "Utente trovato !!! Indicami la password");
        }else{
            mess = new SendMessage(update.getMessage().getChat().getId(), "questo nome utente non esiste. Riprovare o digitare /end per annullare la procedura");
        }
       
        return mess;
    }

    @Override
    public String getTelegramCommand() {
        return "";
        
    }
    
    
}
