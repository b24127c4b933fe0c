/*
 * Stand-in for the framework class INBaseRecord, written from the app's calls. The real framework
 * is not available here.
 *
 * A record stored in its own table (see INAbstractRecordObject for the mapping). It adds the base
 * columns the app's SQL names and the writes: addToDB gives the record a new string id and
 * inserts it, updateCurrentIDToDB rewrites the row of its id, deleteRecordSoft marks it
 * record_deleted, deleteRecordDefinitive removes it. Updates and deletes first ask
 * actionEventCancelUpdate; a returned event cancels them (_getLastCancelEvent gives it to the
 * host). Hooks do not run while _setDisableEvent(true) is in force.
 */
package com.inceptium.db.model;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvent;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INBaseRecord extends INAbstractRecordObject {

    private static final Map<Connection, String> LAST_INSERT = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    @INAnnClass(save = "1", type = 5, defaultValue = "false")
    private boolean record_deleted = false;
    @INAnnClass(save = "1", type = 3)
    private long created = 0;
    @INAnnClass(save = "1", type = 3)
    private long lastupdate = 0;
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String userWhoWrites = "";
    @INAnnClass(save = "1", type = 0, json_Include = "1")
    private int progressiveOrder = 0;
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String shareWith = "";
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String shareUserUpdate = "";
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String shareUserDelete = "";
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String distinctiveColor = "";
    @INAnnClass(save = "1", type = 2)
    private String lastImportCode = "";
    @INAnnClass(save = "1", type = 3)
    private long lastImportTime = 0;

    private boolean disableEvent = false;
    private boolean softUpdate = false;
    private INActionEvent lastCancelEvent = null;

    public INBaseRecord() {
    }

    // ---------------------------------------------------------------- base columns

    public String getUserWhoWrites() {
        return userWhoWrites;
    }

    public int getProgressiveOrder() {
        return progressiveOrder;
    }

    public void setProgressiveOrder(int progressiveOrder) {
        this.progressiveOrder = progressiveOrder;
    }

    public void setShareWith(String shareWith) {
        this.shareWith = shareWith;
    }

    public void setShareUserUpdate(String shareUserUpdate) {
        this.shareUserUpdate = shareUserUpdate;
    }

    public void setDistinctiveColor(String distinctiveColor) {
        this.distinctiveColor = distinctiveColor;
    }

    public void setLastImportCode(String lastImportCode) {
        this.lastImportCode = lastImportCode;
    }

    public void setLastImportTime(long lastImportTime) {
        this.lastImportTime = lastImportTime;
    }

    // ---------------------------------------------------------------- flags

    /** While true, writes run without the insert/update/delete hooks. */
    public void _setDisableEvent(boolean disableEvent) {
        this.disableEvent = disableEvent;
    }

    /** Whether the update in progress was asked as a soft one (updateCurrentIDToDB(true)). */
    public boolean isSoftUpdate() {
        return softUpdate;
    }

    public boolean _isSoftUpdate() {
        return softUpdate;
    }

    /** The event that cancelled the last update or delete of this object (null if none did). */
    public INActionEvent _getLastCancelEvent() {
        return lastCancelEvent;
    }

    // ---------------------------------------------------------------- hooks (subclasses override)

    public void beforeRecordInsert() {
    }

    public void afterRecordInsert() {
    }

    public void beforeRecordUpdate() {
    }

    public void afterRecordUpdate() {
    }

    public void afterRecordDeleted() {
    }

    // ---------------------------------------------------------------- writes

    /** The id of the last record inserted through this record's connection. */
    public String _getLastInsertIDInConnection() {
        synchronized (LAST_INSERT) {
            return LAST_INSERT.get(getSql_connection());
        }
    }

    /** A new unique string id: server id, six random letters, current millis. */
    private static String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append((char) ('A' + RANDOM.nextInt(26)));
        }
        return INBridge.infoServer.getServerID() + "-" + sb + "-" + System.currentTimeMillis();
    }

    /**
     * Inserts this record under a new id (set on the object before beforeRecordInsert runs); the
     * writer is the session's user.
     */
    public SQL_EXECUTE_STATUS addToDB() {
        _setValue(_keyColumn(), newId());
        return insertRow(true);
    }

    /** Inserts the row as it is (key included), with the insert hooks when withEvents. */
    protected SQL_EXECUTE_STATUS insertRow(boolean withEvents) {
        boolean events = withEvents && !disableEvent;
        if (events) {
            beforeRecordInsert();
        }
        long now = System.currentTimeMillis();
        created = now;
        lastupdate = now;
        INWebSession session = getWeb_Session();
        if ((userWhoWrites == null || userWhoWrites.isEmpty()) && session != null
                && session.getCurrentWebUserFullPath() != null) {
            userWhoWrites = session.getCurrentWebUserFullPath();
        }
        List<Field> cols = columnsToWrite();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : cols) {
            names.append(names.length() == 0 ? "`" : ",`").append(f.getName()).append("`");
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        if (!_keyColumnIsField()) {
            names.append(",`").append(_keyColumn()).append("`");
            marks.append(",?");
        }
        String sql = "insert into " + _tableName() + " (" + names + ") values (" + marks + ")";
        Connection cnn = getSql_connection();
        try (PreparedStatement st = cnn.prepareStatement(sql)) {
            int i = bind(st, cols);
            if (!_keyColumnIsField()) {
                st.setString(i, _keyValue());
            }
            st.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(INBaseRecord.class.getName()).log(Level.SEVERE, sql, ex);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
        remember(cnn);
        if (events) {
            afterRecordInsert();
            remember(cnn);
        }
        return SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS;
    }

    private void remember(Connection cnn) {
        synchronized (LAST_INSERT) {
            LAST_INSERT.put(cnn, _keyValue());
        }
    }

    /**
     * Rewrites the row with this record's id. softUpdate says the save comes from code rather than
     * from a user's save (isSoftUpdate() tells the hooks). actionEventCancelUpdate(false) may
     * cancel it (SQL_UPDATE_ERROR); SQL_RECORD_NOT_FOUND when no row has this id.
     */
    public SQL_EXECUTE_STATUS updateCurrentIDToDB(boolean softUpdate) {
        this.softUpdate = softUpdate;
        this.lastCancelEvent = null;
        if (!disableEvent) {
            INActionEvent veto = actionEventCancelUpdate(false);
            if (veto != null) {
                lastCancelEvent = veto;
                return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
            }
            beforeRecordUpdate();
        }
        lastupdate = System.currentTimeMillis();
        List<Field> cols = columnsToWrite();
        StringBuilder set = new StringBuilder();
        for (Field f : cols) {
            set.append(set.length() == 0 ? "`" : ",`").append(f.getName()).append("`=?");
        }
        String sql = "update " + _tableName() + " set " + set + " where " + _keyColumn() + "=?";
        int rows;
        try (PreparedStatement st = getSql_connection().prepareStatement(sql)) {
            int i = bind(st, cols);
            st.setString(i, _keyValue());
            rows = st.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(INBaseRecord.class.getName()).log(Level.SEVERE, sql, ex);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
        if (rows == 0) {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND;
        }
        if (!disableEvent) {
            afterRecordUpdate();
        }
        return SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS;
    }

    /** Marks the row record_deleted (unless actionEventCancelUpdate(true) cancels it). */
    public SQL_EXECUTE_STATUS deleteRecordSoft() {
        return delete("update " + _tableName() + " set record_deleted=true, lastupdate="
                + System.currentTimeMillis() + " where " + _keyColumn() + "=?", true);
    }

    /** Removes the row (unless actionEventCancelUpdate(true) cancels it). */
    public SQL_EXECUTE_STATUS deleteRecordDefinitive() {
        return delete("delete from " + _tableName() + " where " + _keyColumn() + "=?", false);
    }

    private SQL_EXECUTE_STATUS delete(String sql, boolean soft) {
        this.lastCancelEvent = null;
        if (!disableEvent) {
            INActionEvent veto = actionEventCancelUpdate(true);
            if (veto != null) {
                lastCancelEvent = veto;
                return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
            }
        }
        int rows;
        try (PreparedStatement st = getSql_connection().prepareStatement(sql)) {
            st.setString(1, _keyValue());
            rows = st.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(INBaseRecord.class.getName()).log(Level.SEVERE, sql, ex);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
        if (rows == 0) {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND;
        }
        if (soft) {
            record_deleted = true;
        }
        if (!disableEvent) {
            afterRecordDeleted();
        }
        return SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS;
    }

    private boolean _keyColumnIsField() {
        for (Field f : _columns(getClass())) {
            if (f.getName().equalsIgnoreCase(_keyColumn())) {
                return true;
            }
        }
        return false;
    }

    private List<Field> columnsToWrite() {
        return _columns(getClass());
    }

    private int bind(PreparedStatement st, List<Field> cols) throws SQLException {
        int i = 1;
        for (Field f : cols) {
            Object v;
            try {
                v = f.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null) {
                st.setNull(i, f.getType() == BigDecimal.class ? Types.DECIMAL : Types.VARCHAR);
            } else {
                st.setObject(i, v);
            }
            i++;
        }
        return i;
    }
}
