/*
 * Runs as a scheduled task: the first run comes after a delay, and later runs follow a pause read
 * during the previous run. Each run reads time_to_notify_new_order from OrderManagment local
 * storage. It then counts OrderManagment records whose orderStatus is UNREAD and stores that count
 * as a string under gest_order_value in AppZendelio local storage.
 */
package com.zendelio.data.orderman.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.orderman.OrderManagment;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stores in gest_order_value, which the order badges and /ordini read, the number of live orders
 * still UNREAD, every time_to_notify_new_order seconds.
 */
public class Action_NewOrderScheduler extends INTaskActionScheduler {

    // The pause read from time_to_notify_new_order at the last run, 10 (its default) before it.
    private int secondsToNotify = 10;

    @Override
    public boolean execute(WebInceptiumID wiid, Connection cnctn) {
        try {
            // Set only when the read succeeds, so after a failed run the previous pause stays in
            // force.
            secondsToNotify = INLocalStorage.getNewInstance(OrderManagment.class, cnctn).getIntValue("time_to_notify_new_order");
            // The count loads the matching records and takes the list size.
            int unread = INFactoryRecords.getNewIstance(cnctn).getRecordsObjects("where orderStatus='UNREAD'", "", "", OrderManagment.class, true).size();
            INLocalStorage.getNewInstance(AppZendelio.class, cnctn).put("gest_order_value", String.valueOf(unread), false, "Numero dei nuovi ordini");
            return true;
        } catch (Exception ex) {
            Logger.getLogger(Action_NewOrderScheduler.class.getName()).log(Level.SEVERE, null, ex);
            // A failure is logged and reported as false, and gest_order_value keeps its last
            // stored count.
            return false;
        }
    }

    @Override
    public int getSleepTimeForAnyExecuteInMillisecond() {
        // A stored value of 10 gives a pause of 10000 ms.
        return secondsToNotify * 1000;
    }

    @Override
    public int getDelayTimeForFirstExecuteInMillisecond() {
        return 5 * 1000;
    }

    @Override
    public String getTaskName() {
        // The class's canonical name identifies the task.
        return getClass().getCanonicalName();
    }
}
