package com.zendelio;

import standin.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Starts the stand-in host on the test database (zendelio_test unless zendelio.db.url is given)
 * with the scheduled tasks off, and runs typed commands, giving back what the host printed.
 */
public final class TestHost {

    static {
        System.setProperty("zendelio.db.url",
                System.getProperty("zendelio.db.url", "jdbc:mariadb://127.0.0.1:3306/zendelio_test"));
        System.setProperty("zendelio.scheduler", "off");
        System.setProperty("zendelio.data.dir", System.getProperty("zendelio.data.dir", "target/test-data"));
    }

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public final Host host = new Host(new PrintStream(buffer, true, StandardCharsets.UTF_8));

    /** A host started on an empty database. */
    public static TestHost fresh() throws Exception {
        emptyDatabase();
        return started();
    }

    /** A host started on the database as it is. */
    public static TestHost started() throws Exception {
        TestHost test = new TestHost();
        test.host.start();
        test.buffer.reset();
        return test;
    }

    /** Runs the commands and gives what the host printed for them. */
    public String run(String... commands) {
        buffer.reset();
        for (String command : commands) {
            host.exec(command);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    public static Connection connect() throws SQLException {
        return DriverManager.getConnection(System.getProperty("zendelio.db.url"),
                System.getProperty("zendelio.db.user", "zendelio"), System.getProperty("zendelio.db.password", "zendelio"));
    }

    /** Drops every table and view of the test database. */
    public static void emptyDatabase() throws SQLException {
        try (Connection cnn = connect(); Statement st = cnn.createStatement()) {
            String db = cnn.getCatalog();
            st.execute("SET FOREIGN_KEY_CHECKS=0");
            for (String kind : new String[]{"VIEW", "BASE TABLE"}) {
                java.util.List<String> names = new java.util.ArrayList<>();
                try (java.sql.ResultSet rs = st.executeQuery("select table_name from information_schema.tables where table_schema='"
                        + db + "' and table_type='" + kind + "'")) {
                    while (rs.next()) {
                        names.add(rs.getString(1));
                    }
                }
                for (String name : names) {
                    st.execute("drop " + (kind.equals("VIEW") ? "view" : "table") + " if exists `" + name + "`");
                }
            }
        }
    }

    /** The first column of the first row of a query, as text. */
    public static String value(String sql, Object... params) throws SQLException {
        try (Connection cnn = connect(); java.sql.PreparedStatement st = cnn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            try (java.sql.ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    public static void execute(String sql, Object... params) throws SQLException {
        try (Connection cnn = connect(); java.sql.PreparedStatement st = cnn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.execute();
        }
    }
}
