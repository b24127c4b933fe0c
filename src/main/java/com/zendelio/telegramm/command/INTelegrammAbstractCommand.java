/*
 * Defines what a command is: a trigger string and a response built from the update, the identity
 * object and a database connection. It also keeps a back-reference to the controller that routes
 * messages.
 */
package com.zendelio.telegramm.command;

import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public abstract class INTelegrammAbstractCommand {

    INTelegramCommandController myController = null;
    /**
     * Untyped value passed between steps; the password step reads it as the user found by the
     * login step.
     */
    Object currentObjectValue = null;

    public Object getCurrentObjectValue() {
        return currentObjectValue;
    }

    public void setCurrentObjectValue(Object currentObjectValue) {
        this.currentObjectValue = currentObjectValue;
    }

    
    
    public INTelegramCommandController getMyController() {
        return myController;
    }

    public void setMyController(INTelegramCommandController myController) {
        this.myController = myController;
    }
    
    
    public abstract  String getTelegramCommand();
    
    public abstract  SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID);
    
}
