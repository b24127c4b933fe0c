/*
 * Stand-in for the framework class INDBListColumnType, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.gui.desktop.dblist;

public enum INDBListColumnType {
    BOOLEAN, CURRENCY, DATE, DATETIME, NUMERIC, TEXT
}
