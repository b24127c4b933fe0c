/*
 * Stand-in for the framework's notification center (INBridge.controllerINNotificationCenter),
 * written from the app's calls: sendNotification stores one INNotification row per user named in
 * the users string ("admin:pippo:"), through a new connection to the database. The real
 * framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.core.scheduler.INNotification;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INNotificationCenterController {

    /**
     * Stores a notification for each user in usersToNotify (names separated by ':').
     *
     * @param object          the notification's text
     * @param description     a longer description ("" for none)
     * @param inceptiumID     the inceptium id it belongs to
     * @param usersToNotify   the users, e.g. "admin:pippo:"
     * @param startDate       when it starts to be shown (millis)
     * @param endDate         when it ends (millis)
     * @param appClass        the app that sends it
     * @param tableClass      the record class it is about
     * @param id_record_Ref   the id of the record it is about ("" for none)
     * @param notificationCode a code identifying the notification
     */
    public void sendNotification(String object, String description, WebInceptiumID inceptiumID, String usersToNotify,
            long startDate, long endDate, Class<?> appClass, Class<?> tableClass, String id_record_Ref,
            String notificationCode) {
        if (usersToNotify == null || usersToNotify.isEmpty()) {
            return;
        }
        try (Connection cnn = INBridge.newSqlConnection()) {
            for (String user : usersToNotify.split(":")) {
                user = user.trim();
                if (user.isEmpty()) {
                    continue;
                }
                INNotification notification = new INNotification();
                notification.setSql_connection(cnn);
                notification.setObject(object);
                notification.setDescription(description);
                notification.setStart_Date(startDate);
                notification.setEnd_Date(endDate);
                notification.setClass_AppRef(appClass == null ? "" : appClass.getCanonicalName());
                notification.setClass_TableRef(tableClass == null ? "" : tableClass.getCanonicalName());
                notification.setId_record_Ref(id_record_Ref == null ? "" : id_record_Ref);
                notification.setNotificationCode(notificationCode == null ? "" : notificationCode);
                notification.setUserToNotify(user);
                notification.setShareWith(user + ":");
                notification.addToDB();
            }
        } catch (Exception e) {
            Logger.getLogger(INNotificationCenterController.class.getName()).log(Level.SEVERE,
                    "Cannot store the notification " + notificationCode, e);
        }
    }
}
