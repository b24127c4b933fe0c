/*
 * Stand-in for the framework class WebInceptiumID, written from the app's calls. The real
 * framework is not available here.
 *
 * An inceptium id: one installation (tenant) of the framework, with its web users (WebUsers
 * rows whose inceptiumID is this id), read and written through this record's connection.
 */
package com.inceptium.db.model.inceptiumid;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.groups.INWebGoupsOfUser;
import com.inceptium.db.model.user.WebUsers;

public class WebInceptiumID extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_WebInceptiumID = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String inceptiumID = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String description = "";

    public WebInceptiumID() {
    }

    public String getInceptiumID() {
        return inceptiumID;
    }

    /** The web user of this id with that user name, or null. */
    public WebUsers _getWebUser(String user) {
        WebUsers found = INFactoryRecords.getNewIstance(getSql_connection()).getSingleRecordObject(WebUsers.class, "inceptiumID='" + escape(inceptiumID) + "' and user='" + escape(user) + "'", true);
        if (found != null) {
            found.setWeb_Session(getWeb_Session());
        }
        return found;
    }

    /**
     * Adds a web user of this id with that password and profile, member of the group named
     * groupName; the registered user events are told. Null if the user could not be stored.
     */
    public WebUsers addNewWebUser(String user, String password, String profile, String groupName) {
        WebUsers webUser = new WebUsers();
        webUser.setSql_connection(getSql_connection());
        webUser.setWeb_Session(getWeb_Session());
        webUser._setValue("inceptiumID", inceptiumID);
        webUser._setValue("user", user);
        webUser._setValue("password", password);
        webUser._setValue("user_profile", profile);
        if (webUser.addToDB() != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return null;
        }
        INWebGoupsOfUser member = new INWebGoupsOfUser();
        member.setSql_connection(getSql_connection());
        member.setWeb_Session(getWeb_Session());
        member.setId_WebUsers(webUser.getId_WebUsers());
        member.setGroup_name(groupName);
        member.addToDB();
        return webUser;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("'", "''");
    }
}
