/*
 * Stand-in for the framework class INButtonList, written from the app's calls: a row of buttons.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.button;

import com.inceptium.gui.desktop.panel.INPanel;

public class INButtonList extends INPanel {

    public INButtonList() {
    }
}
