/*
 * Stand-in for the framework class INActionParameterType, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.gui.action.event;

public enum INActionParameterType {
    BOOLEAN, TEXT
}
