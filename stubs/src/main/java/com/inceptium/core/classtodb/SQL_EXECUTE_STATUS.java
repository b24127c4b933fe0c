/*
 * Stand-in for the framework class SQL_EXECUTE_STATUS, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.core.classtodb;

public enum SQL_EXECUTE_STATUS {
    SQL_RECORD_NOT_FOUND, SQL_UPDATE_ERROR, SQL_UPDATE_SUCCESS
}
