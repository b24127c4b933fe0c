/*
 * Stand-in for the framework class INQueryView, written from the app's calls. The real framework
 * is not available here.
 *
 * A database view named after the simple class name, created at start (standin.Schema) from
 * getPersonalSQLQuery() in getOrder() order, and read like a table (INFactoryRecords).
 * setOtherValueForRecord adds computed values to each row read as JSON. A view that answers
 * getInstantSQLQueryNoGroupControll with a schema is read through that schema's SQL instead.
 */
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;

import net.sf.json.JSONObject;

public class INQueryView extends INAbstractRecordObject {

    public INQueryView() {
    }

    /** The select that defines the view ("" for none). */
    public String getPersonalSQLQuery() {
        return "";
    }

    /** Views are created in ascending order of this number. */
    public int getOrder() {
        return 0;
    }

    /** Adds values computed from the current row rs to the JSON row (the base adds none). */
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
    }

    /** A schema whose SQL is read instead of the view, with the condition built in (none here). */
    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, String remoteWhereClausule) {
        return null;
    }
}
