/*
 * Stand-in for the Telegram module class INTelegramBridge, written from the app's calls: only the members
 * the app uses. The real Telegram module is not available here.
 */
package com.incapptel.bridge;

/**
 * Entry point of the Telegram module: the commands the apps register.
 */
public class INTelegramBridge {

    /** The registered command classes; the host hands each Telegram message to it. */
    public static final INTelegramCommandContainer containerCommand = new INTelegramCommandContainer();

    private INTelegramBridge() {
    }
}
