/*
 * Stand-in for the container of Telegram commands of the Telegram module, written from the app's
 * calls (INTelegramBridge.containerCommand.addTelegramCommand). The real Telegram module is not
 * available here.
 */
package com.incapptel.bridge;

import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.zendelio.telegramm.command.INTelegramCommandController;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

/**
 * Keeps the registered command classes and one command controller per chat, so that a
 * procedure of several messages (pending next command) goes on in its own chat.
 */
public class INTelegramCommandContainer {

    private final List<Class<?>> commandClasses = new ArrayList<>();
    private final Map<Long, INTelegramCommandController> controllers = new HashMap<>();

    /** Registers a command class (once); chats already open get it too. */
    public synchronized void addTelegramCommand(Class<?> commandClass) {
        if (commandClasses.contains(commandClass)) {
            return;
        }
        commandClasses.add(commandClass);
        for (INTelegramCommandController controller : controllers.values()) {
            controller.addTelegramCommandClass(commandClass);
        }
    }

    /**
     * Hands a text message of the chat chatId to that chat's controller: its pending command if
     * it has one, otherwise the command named by the first word of the text. Returns the reply,
     * or null when the update carries no text message or no command answers.
     */
    public SendMessage dispatch(Long chatId, Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        if (update == null || !update.hasMessage() || !update.getMessage().hasText()) {
            return null;
        }
        INTelegramCommandController controller = getController(chatId);
        String text = update.getMessage().getText().trim();
        String command = text.isEmpty() ? "" : text.split("\\s+")[0];
        synchronized (controller) {
            return controller.executeCommand(command, update, incID, cnn_on_icID);
        }
    }

    private synchronized INTelegramCommandController getController(Long chatId) {
        INTelegramCommandController controller = controllers.get(chatId);
        if (controller == null) {
            controller = new INTelegramCommandController();
            for (Class<?> commandClass : commandClasses) {
                controller.addTelegramCommandClass(commandClass);
            }
            controllers.put(chatId, controller);
        }
        return controller;
    }
}
