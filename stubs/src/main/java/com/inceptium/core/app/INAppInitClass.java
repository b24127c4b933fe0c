/*
 * Stand-in for the framework interface INAppInitClass, written from the app's calls: only the
 * members the app uses. The host finds the app's implementation, calls init() once at start and
 * uses getPackagePrefixToFindNewClass() to look for the app's record classes. The real framework
 * is not available here.
 */
package com.inceptium.core.app;

public interface INAppInitClass {

    /** Registers the app's events, tasks, commands and dictionaries with the host. */
    void init();

    /** Package prefixes under which the host looks for the app's classes. */
    String[] getPackagePrefixToFindNewClass();
}
