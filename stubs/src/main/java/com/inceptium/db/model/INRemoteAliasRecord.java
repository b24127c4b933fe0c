/*
 * Stand-in for the framework class INRemoteAliasRecord, written from the app's calls. The real
 * framework is not available here.
 *
 * A record class of another app (getInBaseRecordRemoteClass, loaded by getAppClassToLoad) read
 * over HTTP from the server that getINHttpClient names. The server answers a JSON array of
 * objects keyed by field name; each becomes an instance of the remote record class (the app's
 * alias classes declare no fields of their own: their pick lists name the remote fields, and the
 * XLSX export casts the rows to the remote class). INFactoryRecords' list calls on an alias class
 * come here.
 */
package com.inceptium.db.model;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.httpclient.INHTTPClient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public abstract class INRemoteAliasRecord extends INAbstractRecordObject {

    public INRemoteAliasRecord() {
    }

    /** The client for the server that holds the rows. */
    public abstract INHTTPClient getINHttpClient();

    /** The record class on the remote server. */
    public abstract Class getInBaseRecordRemoteClass();

    /** The remote app class that owns the record class. */
    public abstract Class getAppClassToLoad();

    /**
     * The remote rows matching where (with or without "where"), sorted by order, at most limit
     * ("" for all), as instances of getInBaseRecordRemoteClass().
     */
    public List<INAbstractRecordObject> getRecordsObjects(String where, String order, String limit) {
        Class<?> cls = getInBaseRecordRemoteClass();
        String body;
        try {
            body = getINHttpClient().getRemoteRows(getAppClassToLoad(), cls, where, order, limit);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        List<INAbstractRecordObject> list = new ArrayList<>();
        for (Object o : JSONArray.fromObject(body.trim())) {
            INAbstractRecordObject rec;
            try {
                rec = (INAbstractRecordObject) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create a " + cls.getName(), e);
            }
            rec._loadFromJson((JSONObject) o);
            list.add(rec);
        }
        return list;
    }
}
