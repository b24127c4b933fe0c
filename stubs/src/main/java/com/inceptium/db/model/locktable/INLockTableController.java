/*
 * Stand-in for the framework class INLockTableController, written from the app's calls. The real
 * framework is not available here.
 *
 * Hands out, one caller at a time, codes that are not yet used in a column of a record class's
 * table (from an INCodeGeneration, after an optional prefix), and numbers from counters that
 * persist in the table INLockTableController (one row per class and counter key). A counter's
 * next number is one more than the larger of its last number and the starting number given.
 */
package com.inceptium.db.model.locktable;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.util.code.INCodeGeneration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

public class INLockTableController {

    private static final Object LOCK = new Object();

    private final Connection cnn;
    private final INCodeGeneration generator;
    private final int startNumber;

    public INLockTableController(Connection cnn, INCodeGeneration generator) {
        this.cnn = cnn;
        this.generator = generator;
        this.startNumber = 0;
    }

    public INLockTableController(Connection cnn, int startNumber) {
        this.cnn = cnn;
        this.generator = null;
        this.startNumber = startNumber;
    }

    public String getNewUniqueCodeForTable(Class<?> recordClass, String column) {
        return getNewUniqueCodeForTable(recordClass, column, "");
    }

    /** prefix + a code from the generator that no row of the class's table has in column. */
    public String getNewUniqueCodeForTable(Class<?> recordClass, String column, String prefix) {
        String table = tableOf(recordClass);
        synchronized (LOCK) {
            try {
                Set<String> used = usedCodes(table, column, prefix);
                String code;
                do {
                    code = prefix + generator.getNewCode();
                } while (used.contains(code));
                return code;
            } catch (SQLException ex) {
                throw new IllegalStateException("cannot read " + table + "." + column, ex);
            }
        }
    }

    /** The next number of the counter key of the class (see the class comment). */
    public int getNextUniqueNumber(Class<?> recordClass, String key) {
        synchronized (LOCK) {
            try {
                return (int) nextNumber(recordClass.getName(), key);
            } catch (SQLException ex) {
                throw new IllegalStateException("cannot count " + recordClass.getName() + " " + key, ex);
            }
        }
    }

    private Set<String> usedCodes(String table, String column, String prefix) throws SQLException {
        Set<String> used = new HashSet<>();
        try (PreparedStatement st = cnn.prepareStatement(
                "select `" + column + "` from " + table + " where `" + column + "` like ?")) {
            st.setString(1, prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    used.add(rs.getString(1));
                }
            }
        }
        return used;
    }

    private long nextNumber(String owner, String key) throws SQLException {
        try (Statement st = cnn.createStatement()) {
            st.execute("create table if not exists INLockTableController (ownerClass varchar(255) not null, "
                    + "counterKey varchar(255) not null, lastNumber bigint not null, "
                    + "primary key (ownerClass, counterKey)) engine=InnoDB default charset=utf8mb4");
        }
        long last = 0;
        try (PreparedStatement st = cnn.prepareStatement(
                "select lastNumber from INLockTableController where ownerClass=? and counterKey=?")) {
            st.setString(1, owner);
            st.setString(2, key);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    last = rs.getLong(1);
                }
            }
        }
        long next = Math.max(last, startNumber) + 1;
        try (PreparedStatement st = cnn.prepareStatement("insert into INLockTableController "
                + "(ownerClass, counterKey, lastNumber) values (?,?,?) on duplicate key update lastNumber=?")) {
            st.setString(1, owner);
            st.setString(2, key);
            st.setLong(3, next);
            st.setLong(4, next);
            st.executeUpdate();
        }
        return next;
    }

    private static String tableOf(Class<?> recordClass) {
        try {
            return ((INAbstractRecordObject) recordClass.getDeclaredConstructor().newInstance())._tableName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create a " + recordClass.getName(), e);
        }
    }
}
