/*
 * Stand-in for the framework class INAreaContext, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.core.io;

public enum INAreaContext {
    PRIVATE, PUBLIC, TEMP
}
