/*
 * Stand-in for the framework class WebUsers, written from the app's calls. The real framework is
 * not available here.
 *
 * A web user of an inceptium id (table WebUsers: user, password, user_profile, name, surname,
 * e-mail, phone, the user who invited him). A profile "admins" sees and may do everything. The
 * user's groups are INWebGoupsOfUser rows: he is in group g when one of his rows has group_name
 * g, with the writable/deletable flags of that row. After an insert, update or delete every
 * WebUserEvent registered with INBridge.containerWebUserEvent is told.
 */
package com.inceptium.db.model.user;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.user.event.WebUserEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebUsers extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_WebUsers = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String inceptiumID = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String user = "";
    @INAnnClass(save = "1", type = 2, size = 254)
    private String password = "";
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String user_profile = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String user_name = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String user_surname = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String user_email = "";
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String user_phone_number = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String userWhoSentInvitation = "";

    public WebUsers() {
    }

    public String getId_WebUsers() {
        return id_WebUsers;
    }

    public String getUser() {
        return user;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_surname() {
        return user_surname;
    }

    public void setUser_surname(String user_surname) {
        this.user_surname = user_surname;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_phone_number() {
        return user_phone_number;
    }

    public String getUserWhoSentInvitation() {
        return userWhoSentInvitation;
    }

    /** Whether the user is in group groupName. */
    public boolean _isInGroup(String groupName, Connection cnn) {
        return inGroup(groupName, cnn, "");
    }

    /** Whether the user is in group groupName with the right to change its records. */
    public boolean _isInGroupWritable(String groupName, Connection cnn) {
        return inGroup(groupName, cnn, " and writable=true");
    }

    /** Whether the user is in group groupName with the right to delete its records. */
    public boolean _isInGroupDeleted(String groupName, Connection cnn) {
        return inGroup(groupName, cnn, " and deletable=true");
    }

    private boolean inGroup(String groupName, Connection cnn, String right) {
        String sql = "select 1 from INWebGoupsOfUser where id_WebUsers=? and group_name=? and record_deleted=false"
                + right;
        try (PreparedStatement st = cnn.prepareStatement(sql)) {
            st.setString(1, id_WebUsers);
            st.setString(2, groupName);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException ex) {
            Logger.getLogger(WebUsers.class.getName()).log(Level.SEVERE, sql, ex);
            return false;
        }
    }

    @Override
    public void afterRecordInsert() {
        for (WebUserEvent event : INBridge.containerWebUserEvent.getEvents()) {
            event.AfterUserInsert(this, getWeb_Session());
        }
    }

    @Override
    public void afterRecordUpdate() {
        for (WebUserEvent event : INBridge.containerWebUserEvent.getEvents()) {
            event.AfterUserUpdate(this, getWeb_Session());
        }
    }

    @Override
    public void afterRecordDeleted() {
        for (WebUserEvent event : INBridge.containerWebUserEvent.getEvents()) {
            event.AfterUserDeleted(this, inceptiumID);
        }
    }
}
