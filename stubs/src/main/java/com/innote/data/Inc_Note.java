/*
 * Stand-in for the notes module class Inc_Note, written from the app's calls: only the members
 * the app uses. The real notes module is not available here.
 */
package com.innote.data;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * A note written against any record of the app: the record is named by its class
 * (class_TableRef, canonical name) and its id (id_record_Ref); description_record_Ref is a
 * readable reference to it. The text of the note is note_b64.
 */
public class Inc_Note extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Inc_Note = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String class_TableRef = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String id_record_Ref = "";

    @INAnnClass(save = "1", type = 2, size = 1000, json_Include = "1")
    private String description_record_Ref = "";

    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long note_Date = 0;

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String title = "";

    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String note_b64 = "";

    public String getId_Inc_Note() {
        return id_Inc_Note;
    }

    public void setId_Inc_Note(String id_Inc_Note) {
        this.id_Inc_Note = id_Inc_Note;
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

    public String getDescription_record_Ref() {
        return description_record_Ref;
    }

    public void setDescription_record_Ref(String description_record_Ref) {
        this.description_record_Ref = description_record_Ref;
    }

    public long getNote_Date() {
        return note_Date;
    }

    public void setNote_Date(long note_Date) {
        this.note_Date = note_Date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote_b64() {
        return note_b64;
    }

    public void setNote_b64(String note_b64) {
        this.note_b64 = note_b64;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
