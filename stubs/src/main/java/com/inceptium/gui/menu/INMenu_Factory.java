/*
 * Stand-in for the framework class INMenu_Factory, written from the app's calls: creates menu
 * entries for one object (the app class or a list); entries made without an id get one from the
 * object id and a counter. The real framework is not available here.
 */
package com.inceptium.gui.menu;

import com.inceptium.core.websession.INWebSession;

public class INMenu_Factory {

    private INWebSession web_session = null;
    private String objectID = "";
    private int created = 0;

    public INMenu_Factory() {
    }

    public INWebSession getWeb_session() {
        return web_session;
    }

    public void setWeb_session(INWebSession web_session) {
        this.web_session = web_session;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public INMenu createNewMenu(String label, int width) {
        created++;
        String prefix = objectID == null || objectID.isEmpty() ? "menu" : objectID;
        return new INMenu(prefix + "_" + created, label, width, false);
    }

    public INMenu createNewMenu(String id, String label, int width, boolean requestPermissions) {
        created++;
        return new INMenu(id, label, width, requestPermissions);
    }
}
