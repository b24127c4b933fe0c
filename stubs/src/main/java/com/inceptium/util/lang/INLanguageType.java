/*
 * Stand-in for the framework class INLanguageType, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.util.lang;

public enum INLanguageType {
    ENGLISH, ITALIAN
}
