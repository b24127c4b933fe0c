/*
 * Stand-in for the framework class INLocalStorage, written from the app's calls. The real
 * framework is not available here.
 *
 * Key/value settings of one class, kept as INLocalStorageData rows (writingClass = the class's
 * canonical name). getValue gives "" for a key that is not there.
 */
package com.inceptium.core.localstorage;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.localstorage.INLocalStorageData;

import java.sql.Connection;

public class INLocalStorage {

    private final Class<?> owner;
    private final Connection cnn;

    private INLocalStorage(Class<?> owner, Connection cnn) {
        this.owner = owner;
        this.cnn = cnn;
    }

    public static INLocalStorage getNewInstance(Class<?> owner, Connection cnn) {
        return new INLocalStorage(owner, cnn);
    }

    private INLocalStorageData find(String key) {
        return INFactoryRecords.getNewIstance(cnn).getSingleRecordObject(cnn, INLocalStorageData.class,
                "writingClass='" + escape(owner.getCanonicalName()) + "' and dataKey='" + escape(key) + "'");
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    /** The stored value, "" when the key is not there. */
    public String getValue(String key) {
        INLocalStorageData data = find(key);
        if (data == null) {
            return "";
        }
        Object v = data._getValue("dataValue");
        return v == null ? "" : v.toString();
    }

    /** The stored value as an int (0 when the key is not there or empty). */
    public int getIntValue(String key) {
        String v = getValue(key).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** The stored value as a long (0 when the key is not there or empty). */
    public long getLongValue(String key) {
        String v = getValue(key).trim();
        return v.isEmpty() ? 0L : Long.parseLong(v);
    }

    /** Stores the value of a key (replacing an earlier one), with its description. */
    public void put(String key, String value, boolean userAccess, String description) {
        INLocalStorageData data = find(key);
        boolean isNew = data == null;
        if (isNew) {
            data = new INLocalStorageData();
            data.setSql_connection(cnn);
            data._setValue("writingClass", owner.getCanonicalName());
            data._setValue("dataKey", key);
        }
        data._setValue("dataValue", value);
        data._setValue("user_access", userAccess);
        data._setValue("dataDescription", description);
        if (isNew) {
            data.addToDB();
        } else {
            data.updateCurrentIDToDB(true);
        }
    }
}
