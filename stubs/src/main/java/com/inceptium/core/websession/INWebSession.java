/*
 * Stand-in for the framework class INWebSession, written from the app's calls: what the host
 * knows about one user's session (its id, database connection, current web user, user name and
 * full path, inceptium id, language, current app, the records last loaded and the records being
 * edited, the data of the next message box) and the session-wide services the app uses
 * (translations, local storage values, the internal log). The real framework is not available
 * here.
 */
package com.inceptium.core.websession;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.util.lang.INLanguageType;
import com.inceptium.util.log.INSingleLogLevel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INWebSession {

    /** The session's internal log: entries kept in order and written to the Java log. */
    public static class InternalLog {

        private final List<String> entries = new ArrayList<>();

        public synchronized void log(INSingleLogLevel level, String title, String message) {
            entries.add(level + " " + title + ": " + message);
            Logger.getLogger(INWebSession.class.getName()).log(level == INSingleLogLevel.ERROR ? Level.SEVERE : Level.INFO,
                    "{0}: {1}", new Object[]{title, message});
        }

        public synchronized void log(String message) {
            entries.add(message);
            Logger.getLogger(INWebSession.class.getName()).log(Level.INFO, message);
        }

        public synchronized List<String> getEntries() {
            return new ArrayList<>(entries);
        }
    }

    private final String idSession = UUID.randomUUID().toString();
    private final long timeoutMillis;
    private volatile long lastAccess = System.currentTimeMillis();
    private Connection cnn_sql = null;
    private WebUsers currentWebUser = null;
    private String currentWebUserStr = "";
    private String currentWebUserFullPath = "";
    private WebInceptiumID inceptiumID = null;
    private INLanguageType language = INLanguageType.ITALIAN;
    private InceptiumApp currentApp = null;
    private final Map<Class<?>, Object> lastRecordLoaded = new HashMap<>();
    private final Map<String, Object> lastSoftUpdateRecord = new HashMap<>();
    private final InternalLog factoryInternalLog = new InternalLog();
    private INDialogDataForSessionBasic dialogDataSession = null;

    /** A session that expires after timeoutMillis without use (0 or less: never). */
    public INWebSession(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public String getID_Session() {
        return idSession;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /** Marks the session as used now. */
    public void touch() {
        lastAccess = System.currentTimeMillis();
    }

    public boolean isExpired() {
        return timeoutMillis > 0 && System.currentTimeMillis() - lastAccess > timeoutMillis;
    }

    /** The base address of this inceptium id's links, read again after a link changes. */
    private String base_url_incID = System.getProperty("zendelio.base.url", "");

    public String getBase_url_incID() {
        return base_url_incID;
    }

    public void reloadBase_url_incID() {
        base_url_incID = System.getProperty("zendelio.base.url", "");
    }

    public Connection getCnn_sql() {
        return cnn_sql;
    }

    public void setCnn_sql(Connection cnn_sql) {
        this.cnn_sql = cnn_sql;
    }

    /** A new connection to the inceptium id's database; the caller closes it. */
    public Connection getNewConnectionONInceptiumID() {
        try {
            return INBridge.newSqlConnection();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot open a database connection", e);
        }
    }

    public WebUsers getCurrentWebUser() {
        return currentWebUser;
    }

    public void setCurrentWebUser(WebUsers currentWebUser) {
        this.currentWebUser = currentWebUser;
    }

    public String getCurrentWebUserStr() {
        return currentWebUserStr;
    }

    public void setCurrentWebUserStr(String currentWebUserStr) {
        this.currentWebUserStr = currentWebUserStr == null ? "" : currentWebUserStr;
    }

    public String getCurrentWebUserFullPath() {
        return currentWebUserFullPath;
    }

    public void setCurrentWebUserFullPath(String currentWebUserFullPath) {
        this.currentWebUserFullPath = currentWebUserFullPath == null ? "" : currentWebUserFullPath;
    }

    public WebInceptiumID getInceptiumID() {
        return inceptiumID;
    }

    public void setInceptiumID(WebInceptiumID inceptiumID) {
        this.inceptiumID = inceptiumID;
    }

    public INLanguageType getLanguage() {
        return language;
    }

    public void setLanguage(INLanguageType language) {
        this.language = language == null ? INLanguageType.ITALIAN : language;
    }

    public InceptiumApp getCurrentApp() {
        return currentApp;
    }

    public void setCurrentApp(InceptiumApp currentApp) {
        this.currentApp = currentApp;
    }

    /** The key's text in the session's language, from the dictionaries (the key when none has it). */
    public String translate(String key) {
        return INBridge.containerDictionary.translate(currentApp == null ? null : currentApp.getClass(), language, key);
    }

    /** The record of that class last loaded in this session (the one selected in its form), or null. */
    public synchronized Object getLastRecordLoaded(Class<?> recordClass) {
        return lastRecordLoaded.get(recordClass);
    }

    public synchronized void setLastRecordLoaded(Object record) {
        if (record != null) {
            lastRecordLoaded.put(record.getClass(), record);
        }
    }

    /**
     * The record of that class and id as the session last edited it (put there with
     * setLastSoftUpdateRecord); when there is none, the record read from the database by its
     * id_<class name> column; null when it is not found. Quotes around the id (as in '12') are
     * dropped, as the app drops them from the same parameters.
     */
    public Object getLastSoftUpdateRecord(Class<?> recordClass, String id) {
        id = id == null ? "" : id.replace("'", "");
        synchronized (this) {
            Object record = lastSoftUpdateRecord.get(recordClass.getName() + "\u0000" + id);
            if (record != null) {
                return record;
            }
        }
        try {
            return INFactoryRecords.getNewIstance(this).getSingleRecordObject(getCnn_sql(), recordClass,
                    "id_" + recordClass.getSimpleName(), id);
        } catch (Exception e) {
            Logger.getLogger(INWebSession.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    public synchronized void setLastSoftUpdateRecord(Object record, String id) {
        id = id == null ? "" : id.replace("'", "");
        if (record != null) {
            lastSoftUpdateRecord.put(record.getClass().getName() + "\u0000" + id, record);
        }
    }

    /** The local storage value of that class and key ("" when absent). */
    public String findInLocalStorageValue(Class<?> storageClass, String key) {
        try {
            return INLocalStorage.getNewInstance(storageClass, getCnn_sql()).getValue(key);
        } catch (Exception e) {
            Logger.getLogger(INWebSession.class.getName()).log(Level.SEVERE, null, e);
            return "";
        }
    }

    /** The title and message that the next message box form of this session shows. */
    public synchronized INDialogDataForSessionBasic getDialogDataSession() {
        return dialogDataSession;
    }

    public synchronized void setDialogDataSession(INDialogDataForSessionBasic dialogDataSession) {
        this.dialogDataSession = dialogDataSession;
    }

    public InternalLog getFactoryInternalLog() {
        return factoryInternalLog;
    }

    /** Ends the session: closes its connection and removes it from INBridge.controllerWebSession. */
    public void close() {
        INBridge.controllerWebSession.removeSession(this);
        Connection cnn;
        synchronized (this) {
            cnn = cnn_sql;
            cnn_sql = null;
        }
        if (cnn != null) {
            try {
                cnn.close();
            } catch (SQLException e) {
                Logger.getLogger(INWebSession.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }
}
