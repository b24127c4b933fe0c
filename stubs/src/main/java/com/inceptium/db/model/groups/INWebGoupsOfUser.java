/*
 * Stand-in for the framework class INWebGoupsOfUser, written from the app's calls. The real
 * framework is not available here.
 *
 * A web user's membership of a group (id_WebUsers, id_INWebGroups, group_name), with whether the
 * group lets him change (writable) and delete (deletable) records. Groups named after a class
 * give access to that class (WebUsers._isInGroup).
 */
package com.inceptium.db.model.groups;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INWebGoupsOfUser extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_INWebGoupsOfUser = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_WebUsers = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_INWebGroups = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String group_name = "";
    @INAnnClass(save = "1", type = 5, json_Include = "1", defaultValue = "false")
    private boolean writable = false;
    @INAnnClass(save = "1", type = 5, json_Include = "1", defaultValue = "false")
    private boolean deletable = false;

    public INWebGoupsOfUser() {
    }

    public void setId_WebUsers(String id_WebUsers) {
        this.id_WebUsers = id_WebUsers;
    }

    public void setId_INWebGroups(String id_INWebGroups) {
        this.id_INWebGroups = id_INWebGroups;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
