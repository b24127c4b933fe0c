/*
 * Stand-in for the framework class INActionEvt_OpenURL, written from the app's calls: opens an
 * address. The flag is the one the app passes: true for printed PDFs and links, false for files
 * to download (spreadsheets, XML). The real framework is not available here.
 */
package com.inceptium.gui.action.event;

public class INActionEvt_OpenURL extends INActionEvent {

    private final String url;
    private final boolean newWindow;

    public INActionEvt_OpenURL(String url, boolean newWindow) {
        this.url = url;
        this.newWindow = newWindow;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNewWindow() {
        return newWindow;
    }
}
