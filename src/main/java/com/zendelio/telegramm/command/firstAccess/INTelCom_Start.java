/*
 * Entry point of the first-access flow, matched when the user sends "/start". It makes its login
 * step the controller's pending command, so the next message is read as a user name, and greets
 * the user by the chat's first name.
 */
package com.zendelio.telegramm.command.firstAccess;

import com.zendelio.telegramm.command.INTelegramCommand;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelCom_Start extends INTelegramCommand{
    /**
     * The same login instance is reused on every start.
     */
    INTelCom_Login comLogin = new INTelCom_Login(); 

    @Override
    public String getTelegramCommand() {
        return "/start";
    }
    
    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {     
        comLogin.setMyController(getMyController());
        getMyController().setNextTelegramCommand(comLogin);
        return new SendMessage(update.getMessage().getChat().getId(),"Ciao " +update.getMessage().getChat().getFirstName()+ ", Benvenuto nella nostra piattaforma Digitale. Per proseguire indicami il tuo nome utente");
    }
    
}
