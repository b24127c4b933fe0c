/*
 * Stand-in for the framework class INButtonBadge, written from the app's calls: a button that
 * shows a badge (a count). The real framework is not available here.
 */
package com.inceptium.gui.desktop.button;

public class INButtonBadge extends INButton {

    private String badge = "";

    public INButtonBadge() {
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
