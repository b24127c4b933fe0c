/*
 * Stand-in for the framework record INNotification, written from the app's calls: a reminder
 * (notification) stored in its table like any record. The app creates reminders attached to one
 * of its records (class_TableRef + id_record_Ref, class_AppRef, record_ref_detail) and lists them
 * by object, start_Date and status; INBridge.controllerINNotificationCenter stores the
 * notifications sent to given users (userToNotify, one row per user, end_Date, description,
 * notificationCode). The calendar module's screens list and edit them. The real framework is not
 * available here.
 */
package com.inceptium.core.scheduler;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INNotification extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_INNotification = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String class_AppRef = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String class_TableRef = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String id_record_Ref = "";
    @INAnnClass(save = "1", type = 2, size = 1000, json_Include = "1")
    private String record_ref_detail = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1", search_Include = true)
    private String object = "";
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long start_Date = System.currentTimeMillis();
    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long end_Date = System.currentTimeMillis();
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String status = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String userToNotify = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String notificationCode = "";

    public String getId_INNotification() {
        return id_INNotification;
    }

    public void setId_INNotification(String id_INNotification) {
        this.id_INNotification = id_INNotification;
    }

    public String getClass_AppRef() {
        return class_AppRef;
    }

    public void setClass_AppRef(String class_AppRef) {
        this.class_AppRef = class_AppRef;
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

    public String getRecord_ref_detail() {
        return record_ref_detail;
    }

    public void setRecord_ref_detail(String record_ref_detail) {
        this.record_ref_detail = record_ref_detail;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStart_Date() {
        return start_Date;
    }

    public void setStart_Date(long start_Date) {
        this.start_Date = start_Date;
    }

    public long getEnd_Date() {
        return end_Date;
    }

    public void setEnd_Date(long end_Date) {
        this.end_Date = end_Date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserToNotify() {
        return userToNotify;
    }

    public void setUserToNotify(String userToNotify) {
        this.userToNotify = userToNotify;
    }

    public String getNotificationCode() {
        return notificationCode;
    }

    public void setNotificationCode(String notificationCode) {
        this.notificationCode = notificationCode;
    }
}
