/*
 * Supplies an empty trigger by default and a common first step for responses; the login and
 * password steps call it first and return its message when non-null, so "/end" clears the pending
 * command at either step.
 */
package com.zendelio.telegramm.command;

import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public abstract class INTelegramCommand extends INTelegrammAbstractCommand {

   
    @Override
    public String getTelegramCommand() {
        return "";
    }

   
    // "/end" cancels any pending procedure; otherwise returns null so subclasses handle the message
    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        // The match is case-insensitive, so "/END" also cancels; without a controller the text
        // falls through to the subclass.
        if(update.getMessage().getText().equalsIgnoreCase("/end")&& getMyController()!=null){
            getMyController().setNextTelegramCommand(null);
            return new SendMessage(update.getMessage().getChat().getId(),"procedura annullata");
        }
        return null;
    }    
}
