/*
 * Stand-in for the framework class INMenu, written from the app's calls: a menu entry with its
 * id, label, width, children, the event it fires, its icon and its badge count.
 * The real framework is not available here.
 */
package com.inceptium.gui.menu;

import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;

public class INMenu {

    private final String id;
    private final String label;
    private final int width;
    private final boolean requestPermissions;
    private final List<INMenu> children = new ArrayList<>();
    private INActionEvent actionEvent = null;
    private String iconPath = "";
    private int numberOfNotification = 0;

    /**
     * Created by INMenu_Factory or addNewChildren. requestPermissions is the flag the app passes
     * along with an explicit menu id.
     */
    INMenu(String id, String label, int width, boolean requestPermissions) {
        this.id = id;
        this.label = label;
        this.width = width;
        this.requestPermissions = requestPermissions;
    }

    public INMenu addNewChildren(String label, int width) {
        INMenu child = new INMenu(id + "_" + (children.size() + 1), label, width, false);
        children.add(child);
        return child;
    }

    public INMenu addNewChildren(String id, String label, int width, boolean requestPermissions) {
        INMenu child = new INMenu(id, label, width, requestPermissions);
        children.add(child);
        return child;
    }

    public void addChildren(INMenu child) {
        children.add(child);
    }

    public List<INMenu> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public boolean isRequestPermissions() {
        return requestPermissions;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /** The count shown on the entry's badge. */
    public int getNumberOfNotification() {
        return numberOfNotification;
    }

    public void setNumberOfNotification(int numberOfNotification) {
        this.numberOfNotification = numberOfNotification;
    }
}
