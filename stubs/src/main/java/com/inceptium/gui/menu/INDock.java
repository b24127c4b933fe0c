/*
 * Stand-in for the framework class INDock, written from the app's calls: the top-level menus of
 * an app, in order. The real framework is not available here.
 */
package com.inceptium.gui.menu;

import java.util.ArrayList;
import java.util.List;

public class INDock {

    private final List<INMenu> dockMenus = new ArrayList<>();

    public INDock() {
    }

    public void addDockMenu(INMenu menu) {
        dockMenus.add(menu);
    }

    public List<INMenu> getDockMenus() {
        return dockMenus;
    }
}
