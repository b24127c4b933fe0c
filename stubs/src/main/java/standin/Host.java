/*
 * Stand-in for the framework's server (the host): it is not rebuilt, this plain stand-in only
 * loads the plug-in app as the server would and lets a person use it through typed commands read
 * from standard input, one a line (see the project's HOST.md design and README).
 */
package standin;

import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.INTaskSchedulerController;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.app.INAppInitClass;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.util.lang.INLanguageType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Host {

    /** Packages of the stand-in modules whose records get tables too. */
    static final String[] MODULE_PREFIXES = {"com.inceptium", "com.incalendar", "com.indoc", "com.innote",
        "com.ingestbancadati", "com.incapptel"};

    final PrintStream out;
    Connection cnn;
    INAppInitClass init;
    Class<? extends InceptiumApp> appClass;
    InceptiumApp app;
    INWebSession session;
    WebInceptiumID inceptiumID;
    ScheduledExecutorService scheduler;
    private final Map<Class<?>, INTaskActionScheduler> tasks = new HashMap<>();
    final Screens screens = new Screens(this);

    public Host(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Host host = new Host(out);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        out.print("> ");
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!host.exec(line)) {
                break;
            }
            out.print("> ");
        }
        host.stop();
        System.exit(0);
    }

    /**
     * Loads the app as the server does: tables and views, the init class's registrations, the
     * admin session and the app's load; then the scheduled tasks, unless the system property
     * zendelio.scheduler is "off".
     */
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        cnn = INBridge.newSqlConnection();
        init = (INAppInitClass) Class.forName(System.getProperty("zendelio.app.init", "com.zendelio.init.initClass"))
                .getDeclaredConstructor().newInstance();
        List<String> prefixes = new ArrayList<>(Arrays.asList(init.getPackagePrefixToFindNewClass()));
        for (String name : Schema.findClassNames(prefixes.toArray(new String[0]))) {
            Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
            if (InceptiumApp.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                appClass = (Class<? extends InceptiumApp>) c;
            }
        }
        prefixes.addAll(Arrays.asList(MODULE_PREFIXES));
        for (String failure : Schema.create(cnn, prefixes.toArray(new String[0]))) {
            out.println("schema: " + failure);
        }
        String remote = System.getProperty("zendelio.remote.host", "127.0.0.1:18888");
        if (remote.startsWith("127.0.0.1:")) {
            out.println("data bank: " + DataBankServer.start(Integer.parseInt(remote.substring(10))) + " rows on " + remote);
        }
        init.init();
        out.println("stripe stand-in: " + StripeStandIn.startOnce());
        out.println("aruba stand-in: " + ArubaStandIn.startOnce());
        INBridge.containerINServerRequest.setHandler(INServerRequestType.USER_REQUEST_NUMBER,
                req -> countDueNotifications(req.getArgs()[1], req.getArgs()[2]));
        INBridge.containerINServerRequest.setHandler(INServerRequestType.NEW_INWEBSessionAdminUser, req -> {
            try {
                return newSession("admin", "admins");
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        });
        INBridge.convalidAuth.setChecker((id, user, password) -> Telegram.passwordMatches(cnn, id, user, password));
        session = newSession("admin", "admins");
        app = appClass.getDeclaredConstructor().newInstance();
        session.setCurrentApp(app);
        INTask task = new INTask(session.getID_Session(), null, "load");
        app.load(task, session);
        out.println("loaded " + appClass.getName() + ": " + task.getCurrentStatus());
        if (!"off".equals(System.getProperty("zendelio.scheduler"))) {
            startScheduler();
        }
    }

    /** A session of that web user of this server's inceptium id, created when missing. */
    INWebSession newSession(String user, String profile) throws SQLException {
        INWebSession s = new INWebSession(0);
        s.setCnn_sql(INBridge.newSqlConnection());
        if (inceptiumID == null) {
            String id = System.getProperty("zendelio.inceptium.id", "zendelio");
            inceptiumID = INFactoryRecords.getNewIstance(cnn).getSingleRecordObject(WebInceptiumID.class,
                    "inceptiumID='" + id.replace("'", "''") + "'", true);
            if (inceptiumID == null) {
                inceptiumID = new WebInceptiumID();
                inceptiumID.setSql_connection(cnn);
                inceptiumID._setValue("inceptiumID", id);
                inceptiumID.addToDB();
            }
        }
        s.setInceptiumID(inceptiumID);
        s.setCurrentWebUserStr(user);
        s.setCurrentWebUserFullPath(inceptiumID.getInceptiumID() + "/" + user);
        inceptiumID.setWeb_Session(s);
        WebUsers webUser = inceptiumID._getWebUser(user);
        if (webUser == null) {
            webUser = inceptiumID.addNewWebUser(user, user, profile, appClass.getCanonicalName());
        }
        s.setCurrentWebUser(webUser);
        INBridge.controllerWebSession.addSession(s);
        return s;
    }

    /** The reminders of that user that are due: what the calendar's notification screen lists. */
    int countDueNotifications(String fullPath, String user) {
        String sql = "select count(*) from QExpiredNotification where userWhoWrites=? or shareWith=?";
        try (PreparedStatement st = cnn.prepareStatement(sql)) {
            st.setString(1, fullPath);
            st.setString(2, user + ":");
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException e) {
            out.println("notifications: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Runs every registered task action on its delay, then again after the sleep time that its
     * instance gives after each run.
     */
    void startScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "scheduler");
            t.setDaemon(true);
            return t;
        });
        for (INTaskSchedulerController.TaskAction action : INBridge.controllerTaskScheduler.getTaskActions()) {
            INTaskActionScheduler task = registeredTask(action.taskClass());
            if (task != null) {
                scheduler.schedule(() -> runScheduled(task), task.getDelayTimeForFirstExecuteInMillisecond(), TimeUnit.MILLISECONDS);
            }
        }
    }

    private void runScheduled(INTaskActionScheduler task) {
        runTask(task);
        scheduler.schedule(() -> runScheduled(task), Math.max(1, task.getSleepTimeForAnyExecuteInMillisecond()), TimeUnit.MILLISECONDS);
    }

    /** The one instance of a registered scheduled task class; null when the class is not registered. */
    synchronized INTaskActionScheduler registeredTask(Class<?> taskClass) {
        if (!tasks.containsKey(taskClass)) {
            for (INTaskSchedulerController.TaskAction action : INBridge.controllerTaskScheduler.getTaskActions()) {
                if (action.taskClass().equals(taskClass)) {
                    try {
                        tasks.put(taskClass, action.taskClass().getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException e) {
                        out.println("scheduler: " + taskClass.getName() + ": " + e);
                    }
                }
            }
        }
        return tasks.get(taskClass);
    }

    /** Runs one scheduled task action now with an admin connection; true when it says so. */
    boolean runTask(INTaskActionScheduler task) {
        try (Connection admin = INBridge.newSqlConnection()) {
            return task.execute(inceptiumID, admin);
        } catch (Exception e) {
            out.println("task " + task.getClass().getSimpleName() + ": " + e);
            return false;
        }
    }

    public void stop() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        ArubaStandIn.stop();
    }

    /**
     * Waits for the tasks that the command started to end, as a person waits for the framework's
     * "update in progress" to clear before the next command.
     */
    void waitForTasks() {
        for (INTask task : INBridge.containerINWebTask.getTasks()) {
            try {
                task.waitForEnd();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs one typed command and prints what a person would see; false on quit. */
    public boolean exec(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        try {
            screens.renew();
            switch (words[0]) {
                case "" -> {
                }
                case "menu" -> printMenu();
                case "lang" -> setLanguage(rest);
                case "telegram" -> Telegram.exec(this, rest);
                case "user" -> new Outside(this).user(rest);
                case "as" -> new Outside(this).as(rest);
                case "call" -> new Outside(this).call(rest);
                case "run" -> new Outside(this).run(rest);
                case "task" -> new Outside(this).task(rest);
                case "open" -> screens.open(rest);
                case "rows" -> screens.rows(rest);
                case "select" -> screens.select(rest);
                case "new" -> screens.newRecord();
                case "set" -> screens.set(rest);
                case "upload" -> screens.upload(rest);
                case "choose" -> screens.choose(rest);
                case "save" -> screens.save();
                case "delete" -> screens.delete();
                case "back" -> screens.back();
                case "click" -> screens.click(rest);
                case "quit" -> {
                    return false;
                }
                default -> out.println("unknown command: " + words[0]);
            }
        } catch (Exception e) {
            out.println("error: " + (e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e));
        }
        waitForTasks();
        return true;
    }

    /**
     * Changes the session's language. The app builds its menu once per instance, so, as at a new
     * login, the session gets a new instance of the app for its menu.
     */
    void setLanguage(String code) throws ReflectiveOperationException {
        session.setLanguage(code.equalsIgnoreCase("EN") ? INLanguageType.ENGLISH : INLanguageType.ITALIAN);
        app = appClass.getDeclaredConstructor().newInstance();
        out.println("language " + session.getLanguage());
    }

    void printMenu() {
        out.println(appClass.getSimpleName() + " (" + app.getNumberOfNotification(session) + ")");
        INDock dock = app.getWebIncDock(session);
        for (INMenu menu : dock.getDockMenus()) {
            printMenu(menu, "");
        }
    }

    private void printMenu(INMenu menu, String indent) {
        StringBuilder line = new StringBuilder(indent).append(menu.getLabel());
        if (menu.getNumberOfNotification() > 0) {
            line.append(" (").append(menu.getNumberOfNotification()).append(")");
        }
        if (menu.getActionEvent() != null) {
            line.append(" -> ").append(describe(menu.getActionEvent()));
        }
        out.println(line);
        for (INMenu child : menu.getChildren()) {
            printMenu(child, indent + "  ");
        }
    }

    static String describe(Object event) {
        if (event instanceof com.inceptium.gui.action.event.INActionEvt_ShowComponent show) {
            return show.getComponentClass().getSimpleName();
        }
        return event.getClass().getSimpleName();
    }
}
