/*
 * Stand-in for the documents module class Documentary, written from the app's calls: only the members
 * the app uses. The real documents module is not available here.
 */
package com.indoc.data.documentary;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * A document registered against any record of the app: the record is named by its class
 * (class_TableRef, canonical name) and its id (id_record_Ref). The files of a documentary are
 * linked to it as url links (class_TableRef = this class, id_record_Ref = id_Documentary).
 */
public class Documentary extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Documentary = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String class_TableRef = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String id_record_Ref = "";

    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long documentary_Date = 0;

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String type_Registration = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String title = "";

    public String getId_Documentary() {
        return id_Documentary;
    }

    public void setId_Documentary(String id_Documentary) {
        this.id_Documentary = id_Documentary;
    }

    public String getClass_TableRef() {
        return class_TableRef;
    }

    public void setClass_TableRef(String class_TableRef) {
        this.class_TableRef = class_TableRef;
    }

    public String getId_record_Ref() {
        return id_record_Ref;
    }

    public void setId_record_Ref(String id_record_Ref) {
        this.id_record_Ref = id_record_Ref;
    }

    public long getDocumentary_Date() {
        return documentary_Date;
    }

    public void setDocumentary_Date(long documentary_Date) {
        this.documentary_Date = documentary_Date;
    }

    public String getType_Registration() {
        return type_Registration;
    }

    public void setType_Registration(String type_Registration) {
        this.type_Registration = type_Registration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
