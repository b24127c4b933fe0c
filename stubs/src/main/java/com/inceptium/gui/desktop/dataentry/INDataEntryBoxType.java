/*
 * Stand-in for the framework class INDataEntryBoxType, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.gui.desktop.dataentry;

public enum INDataEntryBoxType {
    CURRENCY, DATE, DATETIME, NUMERIC, TEXT, TEXT_AREA
}
