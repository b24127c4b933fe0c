/*
 * Stand-in for the framework class INAbstractRecordObject, written from the app's calls. The real
 * framework is not available here.
 *
 * This is the one reflection-based implementation of the records layer: a record class maps to
 * the table (or view) named after its simple class name, with one column per @INAnnClass field
 * with save="1" (inherited fields included; a subclass field hides a base field of the same
 * name). Column types: 0 int, 1 bigint, 2 varchar(size or 255; text above 2000), 3 bigint (date
 * millis), 5 boolean, 6 longtext, 9 double, 10 decimal(20,6). The key is the field id_<Simple
 * class name>. The methods starting with "_" that the app does not call (_tableName,
 * _keyColumn, _keyValue, _columns, _loadFromResultSet, _setValue, _getValue, _loadFromJson,
 * _createOrWidenTable) are the plumbing that INFactoryRecords, INBaseRecord and the host
 * (standin.Schema, data sources) share.
 */
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

public class INAbstractRecordObject {

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> ALL_FIELDS = new ConcurrentHashMap<>();

    private Connection sql_connection = null;
    private INWebSession web_Session = null;

    public INAbstractRecordObject() {
    }

    // ---------------------------------------------------------------- connection and session

    /** The record's connection; without one of its own, the connection of its session. */
    public Connection getSql_connection() {
        if (sql_connection == null && web_Session != null) {
            return web_Session.getCnn_sql();
        }
        return sql_connection;
    }

    public void setSql_connection(Connection sql_connection) {
        this.sql_connection = sql_connection;
    }

    public INWebSession getWeb_Session() {
        return web_Session;
    }

    public void setWeb_Session(INWebSession web_Session) {
        this.web_Session = web_Session;
    }

    /** Takes the session and its connection. */
    public void _setWeb_SessionAndSQLConnection(INWebSession session) {
        this.web_Session = session;
        this.sql_connection = session == null ? null : session.getCnn_sql();
    }

    // ---------------------------------------------------------------- hooks (subclasses override)

    /** Runs before a row is read into this object (not when loading without events). */
    public void beforeRecordLoad() {
    }

    /** Runs after a row was read into this object (not when loading without events). */
    public void afterRecordLoad() {
    }

    /**
     * Asked before an update or delete: a returned event cancels the operation and is what the
     * user is shown. The base class lets everything through.
     */
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        return null;
    }

    /** Whether a user only sees the rows he wrote or that are shared with him. */
    public boolean _isRecordUserDependent() {
        return false;
    }

    /** Whether the user's groups decide if he may use this class at all. */
    public boolean _isGroupDependent() {
        return false;
    }

    /** Asked for each row a user's list shows: false hides the row. */
    public boolean _chooseRecord() {
        return true;
    }

    /** The record classes that refer to this one (none unless a subclass names them). */
    public List<Class> _getClassDependentTable() {
        return new ArrayList<Class>();
    }

    /** The record classes whose lists must be shown again after this record changes (none here). */
    public List<Class> _getClassToCallAfterMyModify() {
        return new ArrayList<Class>();
    }

    /** Whether changes are copied to another server (never, unless a subclass says so). */
    public boolean _isSyncOtherServer() {
        return false;
    }

    // ---------------------------------------------------------------- mapping

    /** Table (or view) name: the simple class name. */
    public String _tableName() {
        return getClass().getSimpleName();
    }

    /** Key column: id_ followed by the table name. */
    public String _keyColumn() {
        return "id_" + getClass().getSimpleName();
    }

    /** The key value of this object ("" when the class has no key field). */
    public String _keyValue() {
        Object v = _getValue(_keyColumn());
        return v == null ? "" : v.toString();
    }

    /** This record's primary key value. */
    public String _getPrimaryKeyID() {
        return _keyValue();
    }

    /** The saved fields of a class (save="1"): key first, then the class's own, then inherited. */
    public static List<Field> _columns(Class<?> cls) {
        return COLUMNS.computeIfAbsent(cls, c -> {
            List<Field> list = new ArrayList<>();
            Map<String, Field> seen = new HashMap<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    INAnnClass ann = f.getAnnotation(INAnnClass.class);
                    if (ann == null || !"1".equals(ann.save()) || Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    String key = f.getName().toLowerCase(Locale.ROOT);
                    if (seen.containsKey(key)) {
                        continue;
                    }
                    f.setAccessible(true);
                    seen.put(key, f);
                    list.add(f);
                }
            }
            String keyName = ("id_" + c.getSimpleName()).toLowerCase(Locale.ROOT);
            Field key = seen.get(keyName);
            if (key != null) {
                list.remove(key);
                list.add(0, key);
            }
            return list;
        });
    }

    /** Every @INAnnClass field of a class by name (saved ones and json-only ones). */
    private static Map<String, Field> allFields(Class<?> cls) {
        return ALL_FIELDS.computeIfAbsent(cls, c -> {
            Map<String, Field> map = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (f.getAnnotation(INAnnClass.class) == null || Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    map.putIfAbsent(f.getName(), f);
                }
            }
            return map;
        });
    }

    private Field field(String name) {
        Map<String, Field> fields = allFields(getClass());
        Field f = fields.get(name);
        if (f == null) {
            for (Map.Entry<String, Field> e : fields.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return f;
    }

    /** The value of an @INAnnClass field, or null when the class has no such field. */
    public Object _getValue(String fieldName) {
        Field f = field(fieldName);
        if (f == null) {
            return null;
        }
        try {
            return f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets an @INAnnClass field; a String value is converted to the field's type ("" gives 0 or
     * false for numbers and booleans). Returns false when the class has no such field.
     */
    public boolean _setValue(String fieldName, Object value) {
        Field f = field(fieldName);
        if (f == null) {
            return false;
        }
        try {
            f.set(this, convert(f.getType(), value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null) {
            return type.isPrimitive() ? convert(type, "") : null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        String s = value.toString().trim();
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        }
        if (type == long.class || type == Long.class) {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2})?")) {
                // a date typed by a person, in this machine's time zone: its millis
                return java.time.LocalDateTime.parse(s.length() == 10 ? s + "T00:00" : s.replace(' ', 'T'))
                        .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            return s.isEmpty() ? 0L : (value instanceof Number ? ((Number) value).longValue() : Long.parseLong(s));
        }
        if (type == double.class || type == Double.class) {
            return s.isEmpty() ? 0d : Double.parseDouble(s);
        }
        if (type == boolean.class || type == Boolean.class) {
            return s.equalsIgnoreCase("true") || s.equals("1");
        }
        if (type == BigDecimal.class) {
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        }
        throw new IllegalArgumentException("cannot put " + value + " into a " + type.getName());
    }

    /**
     * Reads the current row into the fields whose columns the result set has; a SQL NULL leaves
     * the field as it is.
     */
    public void _loadFromResultSet(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Map<String, Integer> labels = new HashMap<>();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            labels.putIfAbsent(md.getColumnLabel(i).toLowerCase(Locale.ROOT), i);
        }
        for (Field f : allFields(getClass()).values()) {
            Integer i = labels.get(f.getName().toLowerCase(Locale.ROOT));
            if (i == null) {
                continue;
            }
            Object v = read(rs, i, f.getType());
            if (v == null) {
                continue;
            }
            try {
                f.set(this, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object read(ResultSet rs, int i, Class<?> t) throws SQLException {
        Object v;
        if (t == String.class) {
            v = rs.getString(i);
        } else if (t == int.class || t == Integer.class) {
            v = rs.getInt(i);
        } else if (t == long.class || t == Long.class) {
            v = rs.getLong(i);
        } else if (t == double.class || t == Double.class) {
            v = rs.getDouble(i);
        } else if (t == boolean.class || t == Boolean.class) {
            v = rs.getBoolean(i);
        } else if (t == BigDecimal.class) {
            v = rs.getBigDecimal(i);
        } else {
            v = rs.getObject(i);
        }
        return rs.wasNull() ? null : v;
    }

    /** Fills the fields from a JSON object keyed by field name (JSON nulls are skipped). */
    public void _loadFromJson(JSONObject json) {
        for (Object k : json.keySet()) {
            Object v = json.get(k);
            if (v == null || v instanceof JSONNull) {
                continue;
            }
            _setValue(k.toString(), v instanceof Number || v instanceof Boolean ? v.toString() : v);
        }
    }

    /** The saved and json_Include="1" fields as a JSON object. */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        for (Field f : allFields(getClass()).values()) {
            INAnnClass ann = f.getAnnotation(INAnnClass.class);
            if (!"1".equals(ann.save()) && !"1".equals(ann.json_Include())) {
                continue;
            }
            Object v = null;
            try {
                v = f.get(this);
                if (!"1".equals(ann.save())) {
                    // a value that is not stored is given by its getter, where the record computes it
                    v = getClass().getMethod("get" + Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1)).invoke(this);
                }
            } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException e) {
                // no getter, or one that fails: the field's own value stands
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            json.put(f.getName(), v == null ? JSONNull.getInstance() : v);
        }
        return json.toString();
    }

    // ---------------------------------------------------------------- table creation

    /**
     * Creates this class's table, or adds the missing columns and widens the too narrow text
     * columns of an existing one; indexes the createIndex fields. The key column is the primary
     * key (a varchar(255) of its own when it is not a field, as in shared settings tables).
     */
    public void _createOrWidenTable(Connection cnn) throws SQLException {
        String table = _tableName();
        String key = _keyColumn();
        Map<String, String[]> existing = new HashMap<>();
        try (PreparedStatement st = cnn.prepareStatement("select column_name, data_type, character_maximum_length "
                + "from information_schema.columns where table_schema=database() and table_name=?")) {
            st.setString(1, table);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    existing.put(rs.getString(1).toLowerCase(Locale.ROOT),
                            new String[] {rs.getString(2).toLowerCase(Locale.ROOT), rs.getString(3)});
                }
            }
        }
        List<Field> cols = _columns(getClass());
        boolean keyIsField = false;
        for (Field f : cols) {
            keyIsField |= f.getName().equalsIgnoreCase(key);
        }
        List<String> ddl = new ArrayList<>();
        if (existing.isEmpty()) {
            StringBuilder sb = new StringBuilder("create table `" + table + "` (");
            if (!keyIsField) {
                sb.append("`").append(key).append("` varchar(255) not null, ");
            }
            for (Field f : cols) {
                sb.append("`").append(f.getName()).append("` ").append(columnDefinition(f, key)).append(", ");
            }
            sb.append("primary key (`").append(key).append("`)) engine=InnoDB default charset=utf8mb4");
            ddl.add(sb.toString());
        } else {
            if (!keyIsField && !existing.containsKey(key.toLowerCase(Locale.ROOT))) {
                ddl.add("alter table `" + table + "` add column `" + key + "` varchar(255)");
            }
            for (Field f : cols) {
                String[] have = existing.get(f.getName().toLowerCase(Locale.ROOT));
                if (have == null) {
                    ddl.add("alter table `" + table + "` add column `" + f.getName() + "` " + columnDefinition(f, key));
                } else if (narrower(have, f)) {
                    ddl.add("alter table `" + table + "` modify column `" + f.getName() + "` " + columnDefinition(f, key));
                }
            }
        }
        for (Field f : cols) {
            INAnnClass ann = f.getAnnotation(INAnnClass.class);
            if (ann.createIndex() && !f.getName().equalsIgnoreCase(key) && !sqlType(ann).endsWith("text")) {
                ddl.add("create index if not exists `ix_" + f.getName() + "` on `" + table + "` (`" + f.getName() + "`)");
            }
        }
        try (Statement st = cnn.createStatement()) {
            for (String sql : ddl) {
                st.execute(sql);
            }
        }
    }

    private static String sqlType(INAnnClass ann) {
        switch (ann.type()) {
            case 0:
                return "int";
            case 1:
            case 3:
                return "bigint";
            case 5:
                return "boolean";
            case 6:
                return "longtext";
            case 9:
                return "double";
            case 10:
                return "decimal(20,6)";
            default:
                int size = ann.size() > 0 ? ann.size() : 255;
                return size > 2000 ? "text" : "varchar(" + size + ")";
        }
    }

    private static String columnDefinition(Field f, String key) {
        INAnnClass ann = f.getAnnotation(INAnnClass.class);
        String type = sqlType(ann);
        if (f.getName().equalsIgnoreCase(key)) {
            return type.startsWith("varchar") ? type + " not null" : "varchar(255) not null";
        }
        String def = ann.defaultValue();
        if (def.isEmpty() || type.endsWith("text")) {
            return type;
        }
        if (type.equals("boolean")) {
            return type + " default " + (Boolean.parseBoolean(def) ? "true" : "false");
        }
        return type + " default '" + def.replace("'", "''") + "'";
    }

    /** Whether an existing text column is shorter than the field needs. */
    private static boolean narrower(String[] have, Field f) {
        String want = sqlType(f.getAnnotation(INAnnClass.class));
        if (!"varchar".equals(have[0])) {
            return false;
        }
        if (want.endsWith("text")) {
            return true;
        }
        if (want.startsWith("varchar(")) {
            int size = Integer.parseInt(want.substring(8, want.length() - 1));
            return have[1] != null && Long.parseLong(have[1]) < size;
        }
        return false;
    }
}
