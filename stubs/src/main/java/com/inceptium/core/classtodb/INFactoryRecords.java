/*
 * Stand-in for the framework class INFactoryRecords, written from the app's calls. The real
 * framework is not available here.
 *
 * Reads records of a class from its table (or view) over JDBC: "select * from <Simple class
 * name> <condition> <order> <limit>". A condition may come with or without its leading "where".
 * Table reads, and reads of views that show record_deleted, leave out rows marked record_deleted; for a class whose _isRecordUserDependent() is
 * true, a session user who is not of profile "admins" only gets the rows he wrote
 * (userWhoWrites) or that are shared with him (shareWith "user:" list). Each loaded record gets
 * the connection and the factory's session, and runs beforeRecordLoad/afterRecordLoad unless it
 * is loaded without events (the boolean flag of getNewIstance(session, true) or of the call).
 * The list calls on an INRemoteAliasRecord class give the rows that its remote server answers
 * (instances of its remote record class, see INRemoteAliasRecord).
 * Errors are logged; the call then gives null or an empty list.
 */
package com.inceptium.core.classtodb;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

public class INFactoryRecords {

    private static final Logger LOG = Logger.getLogger(INFactoryRecords.class.getName());
    /** Column names of views, read once per view (once it can be read). */
    private static final Map<String, Set<String>> VIEW_COLUMNS = new ConcurrentHashMap<>();

    private Connection cnn = null;
    private INWebSession session = null;
    private boolean noEvents = false;

    private Statement cursorStatement = null;
    private ResultSet cursor = null;
    private Class<?> cursorClass = null;
    private Connection cursorConnection = null;

    public INFactoryRecords() {
    }

    public INFactoryRecords(Connection cnn) {
        this.cnn = cnn;
    }

    public static INFactoryRecords getNewIstance() {
        return new INFactoryRecords();
    }

    public static INFactoryRecords getNewIstance(INWebSession session) {
        INFactoryRecords f = new INFactoryRecords();
        f.session = session;
        return f;
    }

    /** A factory whose loads run without events when noEvents is true. */
    public static INFactoryRecords getNewIstance(INWebSession session, boolean noEvents) {
        INFactoryRecords f = getNewIstance(session);
        f.noEvents = noEvents;
        return f;
    }

    public static INFactoryRecords getNewIstance(Connection cnn) {
        return new INFactoryRecords(cnn);
    }

    public void setCurrentSession(INWebSession session) {
        this.session = session;
    }

    // ---------------------------------------------------------------- single records

    public <T> T getSingleRecordObject(Connection cnn, Class<T> cls, String fieldName, String value) {
        return getSingleRecordObject(cnn, cls, fieldName, value, noEvents);
    }

    public <T> T getSingleRecordObject(Connection cnn, Class<T> cls, String fieldName, String value,
            boolean noEvents) {
        return first(load(cnn, cls, fieldName + "=" + literal(value), "", "1", noEvents));
    }

    public <T> T getSingleRecordObject(Connection cnn, Class<T> cls, String where) {
        return first(load(cnn, cls, where, "", "1", noEvents));
    }

    public <T> T getSingleRecordObject(Class<T> cls, String where) {
        return first(load(null, cls, where, "", "1", noEvents));
    }

    public <T> T getSingleRecordObject(Class<T> cls, String where, boolean noEvents) {
        return first(load(null, cls, where, "", "1", noEvents));
    }

    public <T> T getSingleRecordObjectFromID(Connection cnn, Class<T> cls, String id, boolean noEvents) {
        INAbstractRecordObject proto = prototype(cls);
        return first(load(cnn, cls, proto._keyColumn() + "=" + literal(id), "", "1", noEvents));
    }

    // ---------------------------------------------------------------- lists

    public List<INAbstractRecordObject> getRecordsObjects(String where, String order, String limit, Class cls) {
        return getRecordsObjects(null, where, order, limit, cls, noEvents);
    }

    public List<INAbstractRecordObject> getRecordsObjects(String where, String order, String limit, Class cls,
            boolean noEvents) {
        return getRecordsObjects(null, where, order, limit, cls, noEvents);
    }

    public List<INAbstractRecordObject> getRecordsObjects(Connection cnn, String where, String order, String limit,
            Class cls) {
        return getRecordsObjects(cnn, where, order, limit, cls, noEvents);
    }

    @SuppressWarnings("unchecked")
    public List<INAbstractRecordObject> getRecordsObjects(Connection cnn, String where, String order, String limit,
            Class cls, boolean noEvents) {
        if (INRemoteAliasRecord.class.isAssignableFrom(cls)) {
            try {
                return ((INRemoteAliasRecord) prototype(cls)).getRecordsObjects(where, order, limit);
            } catch (RuntimeException ex) {
                LOG.log(Level.SEVERE, cls.getName(), ex);
                return new ArrayList<>();
            }
        }
        return (List<INAbstractRecordObject>) (List<?>) load(cnn, (Class<?>) cls, where, order, limit, noEvents);
    }

    /**
     * The rows of a view (INQueryView class) as a JSON array of objects keyed by column label,
     * each completed by the view's setOtherValueForRecord. When the view gives an instant schema
     * (getInstantSQLQueryNoGroupControll), its SQL (which embeds the condition) is read instead.
     */
    public String getRecordsFromQueryView(Connection cnn, String where, String order, String limit, Class cls) {
        Connection c = connection(cnn);
        INQueryView view = (INQueryView) prototype(cls);
        view.setSql_connection(c);
        view.setWeb_Session(session);
        INQueryViewIstantSchema instant = view.getInstantSQLQueryNoGroupControll(session, where == null ? "" : where);
        String sql = instant != null
                ? instant.getSQLScript() + orderClause(order) + limitClause(limit)
                : select(c, view, where, order, limit);
        JSONArray rows = new JSONArray();
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (v instanceof java.util.Date) {
                        v = v.toString();
                    }
                    row.put(md.getColumnLabel(i), v == null ? JSONNull.getInstance() : v);
                }
                view.setOtherValueForRecord(row, rs, session);
                rows.add(row);
            }
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, sql, ex);
        }
        return rows.toString();
    }

    // ---------------------------------------------------------------- cursor

    /** Runs the query whose rows nextINAbstractRecord then hands out one by one. */
    public void loadFactoryResultSet(String where, String order, String limit, Class cls) {
        closeCursor();
        Connection c = connection(null);
        INAbstractRecordObject proto = prototype(cls);
        String sql = select(c, proto, where, order, limit);
        try {
            cursorStatement = c.createStatement();
            cursor = cursorStatement.executeQuery(sql);
            cursorClass = cls;
            cursorConnection = c;
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, sql, ex);
            closeCursor();
        }
    }

    public INAbstractRecordObject nextINAbstractRecord() {
        return nextINAbstractRecord(noEvents);
    }

    /** The next record of loadFactoryResultSet, or null at the end. */
    public INAbstractRecordObject nextINAbstractRecord(boolean noEvents) {
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.next()) {
                closeCursor();
                return null;
            }
            INAbstractRecordObject rec = fill(cursorClass, cursor, cursorConnection, noEvents);
            if (!noEvents) {
                afterLoad(rec);
            }
            return rec;
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, null, ex);
            closeCursor();
            return null;
        }
    }

    private void closeCursor() {
        try {
            if (cursorStatement != null) {
                cursorStatement.close();
            }
        } catch (SQLException ex) {
            LOG.log(Level.WARNING, null, ex);
        }
        cursorStatement = null;
        cursor = null;
    }

    // ---------------------------------------------------------------- plumbing

    private Connection connection(Connection given) {
        if (given != null) {
            return given;
        }
        if (cnn != null) {
            return cnn;
        }
        return session == null ? null : session.getCnn_sql();
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static INAbstractRecordObject prototype(Class<?> cls) {
        try {
            return (INAbstractRecordObject) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create a " + cls.getName(), e);
        }
    }

    private <T> List<T> load(Connection given, Class<T> cls, String where, String order, String limit,
            boolean noEvents) {
        List<T> list = new ArrayList<>();
        Connection c = connection(given);
        String sql = select(c, prototype(cls), where, order, limit);
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                list.add(cls.cast(fill(cls, rs, c, noEvents)));
            }
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, sql, ex);
            return new ArrayList<>();
        }
        if (!noEvents) {
            for (T rec : list) {
                afterLoad((INAbstractRecordObject) rec);
            }
        }
        return list;
    }

    /** Runs the record's load hook; a hook that fails is logged and the record is still given. */
    private static void afterLoad(INAbstractRecordObject rec) {
        try {
            rec.afterRecordLoad();
        } catch (RuntimeException ex) {
            LOG.log(Level.SEVERE, "afterRecordLoad of " + rec.getClass().getSimpleName(), ex);
        }
    }

    private INAbstractRecordObject fill(Class<?> cls, ResultSet rs, Connection c, boolean noEvents)
            throws SQLException {
        INAbstractRecordObject rec = prototype(cls);
        rec.setSql_connection(c);
        rec.setWeb_Session(session);
        if (!noEvents) {
            rec.beforeRecordLoad();
        }
        rec._loadFromResultSet(rs);
        return rec;
    }

    /** The select for a class, with the deleted-row and per-user filters described above. */
    private String select(Connection c, INAbstractRecordObject proto, String where, String order, String limit) {
        List<String> parts = new ArrayList<>();
        String w = where == null ? "" : where.trim();
        if (w.regionMatches(true, 0, "where", 0, 5) && (w.length() == 5 || !Character.isLetterOrDigit(w.charAt(5)))) {
            w = w.substring(5).trim();
        }
        if (!w.isEmpty()) {
            parts.add("(" + w + ")");
        }
        boolean table = proto instanceof INBaseRecord;
        Set<String> cols = table ? null : viewColumns(c, proto._tableName());
        if (table || cols.contains("record_deleted")) {
            parts.add("record_deleted=false");
        }
        if (proto._isRecordUserDependent() && (table || (cols.contains("userwhowrites") && cols.contains("sharewith")))) {
            String filter = userFilter();
            if (filter != null) {
                parts.add(filter);
            }
        }
        return "select * from " + proto._tableName() + (parts.isEmpty() ? "" : " where " + String.join(" and ", parts))
                + orderClause(order) + limitClause(limit);
    }

    /** Rows the session's user wrote or that are shared with him; null when no filter applies. */
    private String userFilter() {
        if (session == null) {
            return null;
        }
        WebUsers user = session.getCurrentWebUser();
        if (user == null || "admins".equalsIgnoreCase(user.getUser_profile())) {
            return null;
        }
        String fullPath = session.getCurrentWebUserFullPath();
        String name = session.getCurrentWebUserStr();
        return "(userWhoWrites=" + literal(fullPath == null ? "" : fullPath)
                + " or concat(':',shareWith) like " + literal("%:" + (name == null ? "" : name) + ":%") + ")";
    }

    private static Set<String> viewColumns(Connection c, String view) {
        Set<String> known = VIEW_COLUMNS.get(view);
        if (known != null) {
            return known;
        }
        Set<String> set = new HashSet<>();
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("select * from " + view + " where 1=0")) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                set.add(md.getColumnLabel(i).toLowerCase(Locale.ROOT));
            }
            VIEW_COLUMNS.put(view, set);
        } catch (SQLException ex) {
            LOG.log(Level.WARNING, view, ex);
        }
        return set;
    }

    private static String orderClause(String order) {
        String o = order == null ? "" : order.trim();
        if (o.isEmpty()) {
            return "";
        }
        return o.toLowerCase(Locale.ROOT).startsWith("order ") ? " " + o : " order by " + o;
    }

    private static String limitClause(String limit) {
        String l = limit == null ? "" : limit.trim();
        if (l.isEmpty()) {
            return "";
        }
        return l.toLowerCase(Locale.ROOT).startsWith("limit ") ? " " + l : " limit " + l;
    }

    /** A quoted SQL string literal. */
    private static String literal(String value) {
        if (value == null) {
            return "null";
        }
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
