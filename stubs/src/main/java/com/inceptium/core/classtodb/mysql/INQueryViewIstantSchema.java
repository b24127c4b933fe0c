/*
 * Stand-in for the framework class INQueryViewIstantSchema, written from the app's calls. The real
 * framework is not available here.
 *
 * The SQL a view reads at the moment of the request instead of its database view.
 */
package com.inceptium.core.classtodb.mysql;

public abstract class INQueryViewIstantSchema {

    public INQueryViewIstantSchema() {
    }

    public abstract String getSQLScript();
}
