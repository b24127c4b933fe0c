/*
 * Starts an article search by replying with a prompt for an article name. It also creates a
 * TelCom_Find_Articles on the same controller and hands it to that controller as the next command.
 */
package com.zendelio.telegrambot.findarticles;

import com.incapptel.telegramm.command.INTelegramCommand;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class TelCom_Ask_Articles extends INTelegramCommand
{

    public TelCom_Ask_Articles()
    {
    }

    @Override
    public String getTelegramCommand()
    {
        return "/cerca_articolo";
    }

    @Override
    public String getTelegramCommandDescription()
    {
        return "Cerca articoli nel magazzino";
    }

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID)
    {
        SendMessage mess = null;
        
        TelCom_Find_Articles findart = new TelCom_Find_Articles();
        // The controller is set on findart before findart is registered, so both commands work
        // through the same controller.
        findart.setMyController(this.getMyController());
        this.getMyController().setNextTelegramCommand(findart);
       
        // The prompt goes back to the chat the command came from, with the chat id converted to a
        // string.
        mess = new SendMessage(update.getMessage().getChatId().toString(), "inserici il nome dell'articolo");
        
        return mess;
    }
}
