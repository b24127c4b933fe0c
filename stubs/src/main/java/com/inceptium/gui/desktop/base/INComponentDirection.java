/*
 * Stand-in for the framework class INComponentDirection, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.gui.desktop.base;

public enum INComponentDirection {
    BOTTOM, CENTER, LEFT, RIGHT, TOP
}
