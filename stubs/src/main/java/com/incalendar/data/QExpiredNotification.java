/*
 * Stand-in for a view of the calendar module, written for FrmExpiredNotification (the app opens
 * that form from its "Notifiche" menu). The real calendar module is not available here.
 */
package com.incalendar.data;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * The reminders (INNotification rows) that are due: a start date is set and has come. Every
 * INNotification column, its id also as id_QExpiredNotification.
 */
public class QExpiredNotification extends INQueryView {

    public String getPersonalSQLQuery() {
        return "select n.*, n.id_INNotification as id_QExpiredNotification from INNotification n "
                + "where n.record_deleted = false and n.start_Date > 0 "
                + "and n.start_Date <= unix_timestamp(now(3)) * 1000";
    }
}
