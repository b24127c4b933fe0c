/*
 * Stand-in for the Telegram module class INTelegramCommand, written from the app's calls: only the members
 * the app uses. The real Telegram module is not available here.
 */
package com.incapptel.telegramm.command;

/**
 * A Telegram command of the app. It is the project's own command
 * (com.zendelio.telegramm.command.INTelegramCommand: name, response, "/end", controller with the
 * pending step) plus a description of the command.
 */
public abstract class INTelegramCommand extends com.zendelio.telegramm.command.INTelegramCommand {

    /** What the command does, for a list of commands; empty when the command gives none. */
    public String getTelegramCommandDescription() {
        return "";
    }
}
