/*
 * Part of the stand-in host (not a framework class): creates the database schema of the records
 * layer at start.
 *
 * Schema.create(connection, prefixes) finds the record classes on the classpath under the given
 * package prefixes (directories and jars of java.class.path), plus the framework's own records
 * (local storage, web users, groups, inceptium ids, linked files), and
 *  - creates or widens the table of every INBaseRecord class (not settings records, which
 *    BuildRecord creates, and not remote alias records, which have no table), and fills it while
 *    empty from the data file named after its class beside it (see seed);
 *  - makes the rows of a record whose _getClassDependentTable() names another record class go
 *    with the row of that class they name (its id_<class> column): triggers, replaced at every
 *    start, delete them with it and mark them record_deleted when it is marked so;
 *  - then creates the view of every INQueryView class with a getPersonalSQLQuery(), in getOrder()
 *    order, trying again those that failed as long as another pass creates at least one view
 *    (a view may need one created later).
 * It returns one line per table or view that could not be created, with the database's reason.
 * A connection comes from com.inceptium.bridge.INBridge.newSqlConnection().
 */
package standin;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.groups.INWebGoupsOfUser;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.localstorage.INLocalStorageData;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.db.model.virtualrecord.INVirtualRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Schema {

    private static final List<Class<?>> FRAMEWORK_RECORDS = List.of(INLocalStorageData.class, WebUsers.class,
            INWebGoupsOfUser.class, WebInceptiumID.class, INTableUrlLink.class);

    private Schema() {
    }

    /** The framework's own settings records (the import-file one): built as the framework builds them. */
    private static void buildFrameworkSettings(Connection cnn, Class<?> c, List<String> failures) {
        if (!c.getName().startsWith("com.inceptium.") || Modifier.isAbstract(c.getModifiers())) {
            return;
        }
        try {
            INVirtualRecord v = (INVirtualRecord) c.getDeclaredConstructor().newInstance();
            v.setSql_connection(cnn);
            v.BuildRecord();
        } catch (ReflectiveOperationException | RuntimeException e) {
            failures.add(c.getName() + ": " + e);
        }
    }

    /** Creates the tables and views (see the class comment); the failures, one line each. */
    public static List<String> create(Connection cnn, String[] packagePrefixes) {
        List<String> failures = new ArrayList<>();
        List<Class<?>> classes = new ArrayList<>(FRAMEWORK_RECORDS);
        for (String name : findClassNames(packagePrefixes)) {
            try {
                Class<?> c = Class.forName(name, false, Schema.class.getClassLoader());
                if (INAbstractRecordObject.class.isAssignableFrom(c) && !classes.contains(c)) {
                    classes.add(c);
                }
            } catch (LinkageError | ClassNotFoundException e) {
                failures.add(name + ": cannot load the class: " + e);
            }
        }
        List<INQueryView> views = new ArrayList<>();
        List<INAbstractRecordObject> tables = new ArrayList<>();
        for (Class<?> c : classes) {
            if (Modifier.isAbstract(c.getModifiers()) || c.isAnonymousClass() || c.isLocalClass()
                    || (c.isMemberClass() && !Modifier.isStatic(c.getModifiers()))
                    || INVirtualRecord.class.isAssignableFrom(c)) {
                buildFrameworkSettings(cnn, c, failures);
                continue;
            }
            boolean view = INQueryView.class.isAssignableFrom(c);
            if (!view && !INBaseRecord.class.isAssignableFrom(c)) {
                continue;
            }
            INAbstractRecordObject proto;
            try {
                proto = (INAbstractRecordObject) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                failures.add(c.getName() + ": cannot create an instance: " + e);
                continue;
            }
            if (view) {
                views.add((INQueryView) proto);
                continue;
            }
            try {
                proto._createOrWidenTable(cnn);
                seed(cnn, (INBaseRecord) proto);
                tables.add(proto);
            } catch (SQLException | IOException | ReflectiveOperationException e) {
                failures.add("table " + proto._tableName() + ": " + e.getMessage());
            }
        }
        for (INAbstractRecordObject child : tables) {
            failures.addAll(dependantTriggers(cnn, child));
        }
        failures.addAll(createViews(cnn, views));
        return failures;
    }

    /**
     * Fills an empty table from the resource named after its record class beside the class
     * (CityList.csv): a header line of field names, then one record a line, values split by ';',
     * each record added as the app adds one.
     */
    private static void seed(Connection cnn, INBaseRecord proto) throws SQLException, IOException, ReflectiveOperationException {
        Class<?> c = proto.getClass();
        InputStream data = c.getResourceAsStream(c.getSimpleName() + ".csv");
        if (data == null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
             Statement st = cnn.createStatement(); ResultSet rs = st.executeQuery("select count(*) from " + proto._tableName())) {
            if (rs.next() && rs.getInt(1) > 0) {
                return;
            }
            String[] fields = in.readLine().split(";");
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] values = line.split(";", -1);
                INBaseRecord record = (INBaseRecord) c.getDeclaredConstructor().newInstance();
                record.setSql_connection(cnn);
                for (int i = 0; i < fields.length; i++) {
                    record._setValue(fields[i], values[i]);
                }
                record.addToDB();
            }
        }
    }

    /** The triggers that delete, or mark deleted, the child's rows with the parent row they name. */
    private static List<String> dependantTriggers(Connection cnn, INAbstractRecordObject child) {
        List<String> failures = new ArrayList<>();
        List<Class> parents = child._getClassDependentTable();
        for (Class<?> parent : parents == null ? List.<Class>of() : parents) {
            String p = parent.getSimpleName(), c = child._tableName(), key = "id_" + p;
            if (!INBaseRecord.class.isAssignableFrom(parent) || parent == child.getClass()
                    || INAbstractRecordObject._columns(child.getClass()).stream().noneMatch(f -> f.getName().equalsIgnoreCase(key))) {
                continue;
            }
            try (Statement st = cnn.createStatement()) {
                st.execute("create or replace trigger `dep_" + c + "_" + p + "_del` after delete on `" + p + "` for each row"
                        + " delete from `" + c + "` where `" + key + "`=OLD.`" + key + "`");
                st.execute("create or replace trigger `dep_" + c + "_" + p + "_soft` after update on `" + p + "` for each row"
                        + " if NEW.record_deleted and not OLD.record_deleted then update `" + c + "` set record_deleted=true"
                        + " where `" + key + "`=NEW.`" + key + "` and not record_deleted; end if");
            } catch (SQLException e) {
                failures.add("triggers of " + c + " on " + p + ": " + e.getMessage());
            }
        }
        return failures;
    }

    private static List<String> createViews(Connection cnn, List<INQueryView> views) {
        List<INQueryView> pending = new ArrayList<>();
        for (INQueryView v : views) {
            String sql = v.getPersonalSQLQuery();
            if (sql != null && !sql.trim().isEmpty()) {
                pending.add(v);
            }
        }
        pending.sort(Comparator.comparingInt(INQueryView::getOrder).thenComparing(INQueryView::_tableName));
        Map<String, String> errors = new LinkedHashMap<>();
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            errors.clear();
            List<INQueryView> failed = new ArrayList<>();
            for (INQueryView v : pending) {
                try (Statement st = cnn.createStatement()) {
                    st.execute("create or replace view " + v._tableName() + " as " + v.getPersonalSQLQuery());
                    progress = true;
                } catch (SQLException e) {
                    failed.add(v);
                    errors.put(v._tableName(), e.getMessage());
                }
            }
            pending = failed;
        }
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, String> e : errors.entrySet()) {
            failures.add("view " + e.getKey() + ": " + e.getValue());
        }
        return failures;
    }

    /** Binary names of the classes under the prefixes, from java.class.path. */
    static TreeSet<String> findClassNames(String[] prefixes) {
        TreeSet<String> names = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry);
            if (f.isDirectory()) {
                Path root = f.toPath();
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.filter(p -> p.toString().endsWith(".class"))
                            .map(p -> root.relativize(p).toString())
                            .forEach(rel -> addName(names, rel, prefixes));
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            } else if (f.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(f)) {
                    Enumeration<JarEntry> en = jar.entries();
                    while (en.hasMoreElements()) {
                        String n = en.nextElement().getName();
                        if (n.endsWith(".class")) {
                            addName(names, n, prefixes);
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        return names;
    }

    private static void addName(TreeSet<String> names, String classFile, String[] prefixes) {
        String name = classFile.substring(0, classFile.length() - 6).replace(File.separatorChar, '.').replace('/', '.');
        if (name.endsWith("module-info") || name.endsWith("package-info")) {
            return;
        }
        for (String prefix : prefixes) {
            if (name.equals(prefix) || name.startsWith(prefix + ".")) {
                names.add(name);
                return;
            }
        }
    }
}
