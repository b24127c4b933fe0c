/*
 * Stand-in for the framework class INActionEvent, written from the app's calls: the base of the
 * events a component fires or a task raises; each subclass keeps what its event needs.
 * The real framework is not available here.
 */
package com.inceptium.gui.action.event;

public class INActionEvent {

    public INActionEvent() {
    }
}
