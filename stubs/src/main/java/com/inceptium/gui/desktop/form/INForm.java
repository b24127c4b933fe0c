/*
 * Stand-in for the framework class INForm, written from the app's calls: a window (a panel with
 * a title, a size and a position) that the host shows by creating it and calling initComponent
 * with the request parameters and the session. The real framework is not available here.
 */
package com.inceptium.gui.desktop.form;

import com.inceptium.gui.desktop.panel.INPanel;

public class INForm extends INPanel {

    private boolean dialogFrame = false;
    private String toolBarColor = "";
    private String titleColor = "";
    private int positionX = 0;
    private int positionY = 0;
    private int minWidth = 0;
    private int maxWidth = 0;
    private int minHeight = 0;
    private int maxHeight = 0;

    public INForm() {
    }

    public void setDimension(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setPosition(int x, int y) {
        this.positionX = x;
        this.positionY = y;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    /** True when the form opens as a dialog over the form that opened it. */
    public boolean isDialogFrame() {
        return dialogFrame;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public String getToolBarColor() {
        return toolBarColor;
    }

    public void setToolBarColor(String toolBarColor) {
        this.toolBarColor = toolBarColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
