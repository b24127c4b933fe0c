/*
 * Stand-in for the framework class INVirtualRecord, written from the app's calls. The real
 * framework is not available here.
 *
 * A settings record: one row with key "01". It lives in the table of
 * getINVirtualBaseRecordTableToPut() (by default the record's own class), keyed by that table's
 * id_<Table> column; several settings records may share one table and its row "01", each with
 * its own columns. BuildRecord creates or widens the table and inserts the row if it is missing,
 * loadValue reads it, SaveRecord writes it (as an update, with its hooks).
 */
package com.inceptium.db.model.virtualrecord;

import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INVirtualRecord extends INBaseRecord {

    /** The key of the single row. */
    private static final String ROW_ID = "01";

    public INVirtualRecord() {
    }

    /** Uses the session and its connection. */
    public void setSession(INWebSession session) {
        _setWeb_SessionAndSQLConnection(session);
    }

    public INWebSession getSession() {
        return getWeb_Session();
    }

    /** The class whose table holds this record (this record's own class unless overridden). */
    public Class getINVirtualBaseRecordTableToPut() {
        return getClass();
    }

    /** The id of a record these settings belong to ("" : they belong to none). */
    public String getId_record_ref() {
        return "";
    }

    @Override
    public String _tableName() {
        return getINVirtualBaseRecordTableToPut().getSimpleName();
    }

    @Override
    public String _keyColumn() {
        return "id_" + _tableName();
    }

    @Override
    public String _keyValue() {
        return ROW_ID;
    }

    /** Creates or widens the table and inserts the row "01" with the current values if missing. */
    public void BuildRecord() {
        try {
            _createOrWidenTable(getSql_connection());
            if (!rowExists()) {
                insertRow(false);
            }
        } catch (SQLException ex) {
            Logger.getLogger(INVirtualRecord.class.getName()).log(Level.SEVERE, _tableName(), ex);
        }
    }

    /** Reads the row "01" into this object (its columns that are not NULL). */
    public void loadValue() {
        String sql = "select * from " + _tableName() + " where " + _keyColumn() + "=?";
        try (PreparedStatement st = getSql_connection().prepareStatement(sql)) {
            st.setString(1, ROW_ID);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    beforeRecordLoad();
                    _loadFromResultSet(rs);
                    afterRecordLoad();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(INVirtualRecord.class.getName()).log(Level.SEVERE, sql, ex);
        }
    }

    /** Writes the row "01" (inserted if it is missing); softUpdate as for updateCurrentIDToDB. */
    public SQL_EXECUTE_STATUS SaveRecord(boolean softUpdate) {
        SQL_EXECUTE_STATUS status = updateCurrentIDToDB(softUpdate);
        if (status == SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND) {
            status = insertRow(false);
        }
        return status;
    }

    private boolean rowExists() throws SQLException {
        try (PreparedStatement st = getSql_connection().prepareStatement(
                "select 1 from " + _tableName() + " where " + _keyColumn() + "=?")) {
            st.setString(1, ROW_ID);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next();
            }
        }
    }
}
