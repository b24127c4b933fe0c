/*
 * Holds the registered commands and one pending command, and routes each incoming message to one
 * of them. The constructor registers the start command; executeCommand hands the message to the
 * pending command if one is set, otherwise to the first registered command whose trigger matches
 * case-insensitively, and returns null when none matches. Commands move a conversation forward by
 * setting or clearing the pending command through the back-reference the controller gives them at
 * registration.
 */
package com.zendelio.telegramm.command;

import com.zendelio.telegramm.command.firstAccess.INTelCom_Start;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelegramCommandController {
    
    List<INTelegramCommand> commands = new  ArrayList<INTelegramCommand>();
    INTelegramCommand nextTelegramCommand = null;

    public INTelegramCommand getNextTelegramCommand() {
        return nextTelegramCommand;
    }

    public void setNextTelegramCommand(INTelegramCommand nextTelegramCommand) {
        this.nextTelegramCommand = nextTelegramCommand;
    }
    
    
    
    /**
     * Instantiates through the no-argument constructor and links the instance back to this
     * controller; if instantiation fails, the error is logged and the command is not registered.
     */
    public void addTelegramCommandClass(Class commandClass){
        try {
            INTelegramCommand comando = (INTelegramCommand)commandClass.newInstance();
            comando.setMyController(this);
            commands.add(comando);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(INTelegramCommandController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public SendMessage executeCommand(String command, Update update, WebInceptiumID incID, Connection cnn_on_icID){
        
        // a pending step of a multi-message procedure takes precedence over registered commands
        if(nextTelegramCommand!=null) {
            return nextTelegramCommand.getTelegramResponse(update, incID, cnn_on_icID);
        }
        
        for(INTelegramCommand telegramCommand:commands){
            if(telegramCommand.getTelegramCommand().equalsIgnoreCase(command)){
                return telegramCommand.getTelegramResponse(update, incID, cnn_on_icID);
            }
        }
        return null;
        
    }

    public INTelegramCommandController() {
         init();     
    }
    
    
    private void init(){
        addTelegramCommandClass(INTelCom_Start.class);
    }
    
    
    
}
