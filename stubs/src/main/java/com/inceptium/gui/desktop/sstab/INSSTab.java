/*
 * Stand-in for the framework class INSSTab, written from the app's calls: a tab whose children
 * are its pages (cards), in order; its text is the tab's caption. The real framework is not
 * available here.
 */
package com.inceptium.gui.desktop.sstab;

import com.inceptium.gui.desktop.panel.INPanel;

public class INSSTab extends INPanel {

    public INSSTab() {
    }
}
