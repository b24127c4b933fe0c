/*
 * Stand-in for the framework class INImageAspectSize, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.gui.desktop.image;

public enum INImageAspectSize {
    STRETCH
}
