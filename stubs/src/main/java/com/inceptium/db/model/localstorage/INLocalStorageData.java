/*
 * Stand-in for the framework class INLocalStorageData, written from the app's calls. The real
 * framework is not available here.
 *
 * One key/value setting of a class (INLocalStorage): writingClass (canonical class name),
 * dataKey, dataValue, dataDescription, and user_access (whether users may see and edit it).
 */
package com.inceptium.db.model.localstorage;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INLocalStorageData extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_INLocalStorageData = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String writingClass = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String dataKey = "";
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String dataValue = "";
    @INAnnClass(save = "1", type = 2, size = 1000, json_Include = "1")
    private String dataDescription = "";
    @INAnnClass(save = "1", type = 5, json_Include = "1", defaultValue = "false")
    private boolean user_access = false;

    public INLocalStorageData() {
    }
}
