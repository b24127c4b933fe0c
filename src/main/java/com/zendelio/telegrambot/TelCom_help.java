/*
 * Replies to the /help Telegram command with a fixed list of the bot's commands, sent to the chat
 * the message came from, unless the base class already produced a reply.
 */
package com.zendelio.telegrambot;

import com.incapptel.telegramm.command.INTelegramCommand;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class TelCom_help extends INTelegramCommand {
    public String getTelegramCommand() {
        return "/help";
    }

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID){
        SendMessage mess = super.getTelegramResponse(update, incID, cnn_on_icID);
        // una risposta della classe base ha la precedenza
        if(mess!=null)return mess;
        
        // The reply's chat ID comes from update.getMessage(), so this path needs an update that
        // carries a message; incID and cnn_on_icID are only passed to the base class.
        mess = new SendMessage(update.getMessage().getChat().getId(),
                 "/ordini Ottieni nuovi ordini\n" +
                 "/help ottieni questa schermata\n"+
                 "/cerca_articolo cerca articoli");
        return mess;
    }
}
