/*
 * Stand-in for the framework enum INSingleLogLevel, written from the app's calls: only the
 * constants the app uses. The real framework is not available here.
 */
package com.inceptium.util.log;

public enum INSingleLogLevel {
    ERROR
}
