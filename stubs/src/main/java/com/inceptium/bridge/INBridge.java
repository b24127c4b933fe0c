/*
 * Stand-in for the framework class INBridge, written from the app's calls: the static entry
 * points through which the app reaches the host (registered user events, scheduled tasks,
 * dictionaries, server requests, notifications, running tasks, web sessions, mail, server info,
 * password checks). The real framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.bridge.srvrequest.INServerRequestContainer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class INBridge {

    public static final INWebUserEventContainer containerWebUserEvent = new INWebUserEventContainer();
    public static final INTaskSchedulerController controllerTaskScheduler = new INTaskSchedulerController();
    public static final INDictionaryContainer containerDictionary = new INDictionaryContainer();
    public static final INServerRequestContainer containerINServerRequest = new INServerRequestContainer();
    public static final INNotificationCenterController controllerINNotificationCenter = new INNotificationCenterController();
    public static final INWebTaskContainer containerINWebTask = new INWebTaskContainer();
    public static final INWebSessionController controllerWebSession = new INWebSessionController();
    public static final INMailSpoolerController controllerMailSpooler = new INMailSpoolerController();
    public static final INServerInfo infoServer = new INServerInfo();
    public static final INAuthValidator convalidAuth = new INAuthValidator();

    private INBridge() {
    }

    /**
     * A new JDBC connection to the database, from the system properties zendelio.db.url,
     * zendelio.db.user and zendelio.db.password (defaults jdbc:mariadb://127.0.0.1:3306/zendelio,
     * zendelio, zendelio). The caller closes it.
     */
    public static Connection newSqlConnection() throws SQLException {
        String url = System.getProperty("zendelio.db.url", "jdbc:mariadb://127.0.0.1:3306/zendelio");
        String user = System.getProperty("zendelio.db.user", "zendelio");
        String password = System.getProperty("zendelio.db.password", "zendelio");
        return DriverManager.getConnection(url, user, password);
    }
}
