/*
 * Stand-in for the framework class InceptiumApp, written from the app's calls: only the members
 * the app overrides. The host creates the app, calls load(task, session) and shows the menu from
 * getWebIncDock(session) and the app's badge from getNumberOfNotification(session). The real
 * framework is not available here.
 */
package com.inceptium.core.app;

import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu_Factory;

public abstract class InceptiumApp {

    /** Loads the app's resources for a session; sets the task's status when done. */
    public abstract void load(INTask task, INWebSession web_session);

    /** Called when the app is closed. */
    public abstract void close(INTask task);

    /** The dock (menu tree) shown on the web desktop. */
    public abstract INDock getWebIncDock(INWebSession web_session);

    /** The dock shown on mobile devices. */
    public abstract INDock getMobileIncDock(INWebSession web_session);

    /** The factory that built the app's menus. */
    public abstract INMenu_Factory getWebIncMenuFactory();

    /** The count the server shows on the app's icon for that session's user. */
    public abstract int getNumberOfNotification(INWebSession session);
}
