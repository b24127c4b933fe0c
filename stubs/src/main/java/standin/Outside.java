/*
 * Stand-in for what reaches the framework's server from outside (the host plays that server):
 * web users added, changed, deleted and put into groups (`user`), a web user's login (`as`), the
 * web shop's calls of exposeOnWeb methods (`call`) and actions (`run`), and scheduled tasks run
 * now (`task`).
 * Written from the app's calls; the real framework is not available here.
 */
package standin;

import com.inceptium.core.io.INAreaContext;
import com.inceptium.gui.action.INActionImportFromFile;
import com.inceptium.gui.action.event.INActionEvt_ImportFile;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.gui.desktop.form.dialog.INFormMessageBox;
import com.inceptium.io.file.INFile;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.groups.INWebGoupsOfUser;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

class Outside {

    private final Host host;

    Outside(Host host) {
        this.host = host;
    }

    /** A class by its full name or by the simple name of one of the app's or modules' classes. */
    Class<?> find(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        for (String full : Schema.findClassNames(host.init.getPackagePrefixToFindNewClass())) {
            if (full.endsWith("." + name)) {
                return Class.forName(full);
            }
        }
        for (String full : Schema.findClassNames(Host.MODULE_PREFIXES)) {
            if (full.endsWith("." + name)) {
                return Class.forName(full);
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** "a=1 b=x y" as request parameters (a value runs to the next " k="). */
    static INHttpRequestParams params(String args) {
        StringBuilder query = new StringBuilder();
        for (String pair : args.trim().isEmpty() ? new String[0] : args.trim().split("\\s+(?=[^\\s=]+=)")) {
            int eq = pair.indexOf('=');
            query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.substring(0, eq), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return new INHttpRequestParams(query.toString());
    }

    /** user add|update|delete <name> [k=v ...]: the user changed through the records, with the admin session. */
    void user(String rest) throws Exception {
        String[] w = (rest + " ").split("\\s+", 3);
        String op = w[0], name = w[1];
        INHttpRequestParams kv = params(w.length > 2 ? w[2] : "");
        host.inceptiumID.setSql_connection(host.cnn); // an import may have left it a closed one
        host.inceptiumID.setWeb_Session(host.session);
        WebUsers user = host.inceptiumID._getWebUser(name);
        if (op.equals("add")) {
            if (user != null) {
                host.out.println("user " + name + " exists");
                return;
            }
            String profile = kv.getParamValue("user_profile");
            user = host.inceptiumID.addNewWebUser(name, name, profile == null ? "users" : profile,
                    host.appClass.getCanonicalName());
            if (user == null || kv.getHttpParamsList().isEmpty()) {
                host.out.println(user == null ? "user " + name + " not stored" : "user " + name + " added");
                return;
            }
        } else if (user == null) {
            host.out.println("no user " + name);
            return;
        }
        user.setWeb_Session(host.session);
        if (op.equals("delete")) {
            host.out.println("user " + name + " deleted: " + user.deleteRecordSoft());
            return;
        }
        for (var p : kv.getHttpParamsList()) {
            if (p.getHttpParamName().equals("groups")) {
                joinGroups(user, p.getValue());
            } else {
                user._setValue(p.getHttpParamName(), p.getValue());
            }
        }
        host.out.println("user " + name + " " + (op.equals("add") ? "added" : "updated") + ": " + user.updateCurrentIDToDB(true));
    }

    /** groups=g1:g2: the user made a member of each group he is not in yet, as the user screens do. */
    private void joinGroups(WebUsers user, String groups) {
        for (String group : groups.split(":")) {
            if (!group.isEmpty() && !user._isInGroup(group, host.cnn)) {
                INWebGoupsOfUser member = new INWebGoupsOfUser();
                member.setSql_connection(host.cnn);
                member.setWeb_Session(host.session);
                member.setId_WebUsers(user.getId_WebUsers());
                member.setGroup_name(group);
                host.out.println("group " + group + ": " + member.addToDB());
            }
        }
    }

    /** as <user>: that web user logs in (a session of his, the app loaded for it); the commands run as him. */
    void as(String name) throws Exception {
        host.inceptiumID.setSql_connection(host.cnn); // an import may have left it a closed one
        host.inceptiumID.setWeb_Session(host.session);
        WebUsers user = host.inceptiumID._getWebUser(name);
        INWebSession s = host.newSession(name, user == null ? "users" : user.getUser_profile());
        s.setLanguage(host.session.getLanguage());
        InceptiumApp app = host.appClass.getDeclaredConstructor().newInstance();
        s.setCurrentApp(app);
        INTask task = new INTask(s.getID_Session(), null, "load");
        app.load(task, s);
        host.session = s;
        host.app = app;
        host.out.println("session of " + name + ": " + task.getCurrentStatus());
    }

    /** call <record class>.<method> [k=v ...]: an exposeOnWeb method on a new record of that class. */
    void call(String rest) throws Exception {
        String[] w = (rest + " ").split("\\s+", 2);
        int dot = w[0].lastIndexOf('.');
        Class<?> cls = find(w[0].substring(0, dot));
        Method m = cls.getMethod(w[0].substring(dot + 1), INHttpRequestParams.class, INWebSession.class);
        INAnnClass ann = m.getAnnotation(INAnnClass.class);
        if (ann == null || !ann.exposeOnWeb()) {
            host.out.println("not exposed on web: " + w[0]);
            return;
        }
        Object record = cls.getDeclaredConstructor().newInstance();
        if (record instanceof INBaseRecord r) {
            r.setSql_connection(host.session.getCnn_sql());
            r.setWeb_Session(host.session);
        }
        Object result = m.invoke(record, params(w[1]), host.session);
        if (result instanceof INActionEvent event) {
            handle(event, "");
        } else {
            host.out.println(result);
        }
    }

    /** run <action class> [k=v ...]: the action run as a task with those request parameters. */
    void run(String rest) throws Exception {
        String[] w = (rest + " ").split("\\s+", 2);
        run(find(w[0]), params(w[1]), "");
    }

    void run(Class<?> cls, INHttpRequestParams param, String indent) throws Exception {
        Object action = cls.getDeclaredConstructor().newInstance();
        INTask task;
        if (action instanceof INActionBasicImplementation a) {
            task = a._executeAction(param, host.session);
        } else if (action instanceof INAction a) {
            task = a._executeAction(param, host.session);
        } else {
            host.out.println(indent + "not an action: " + cls.getName());
            return;
        }
        report(cls, task, indent);
    }

    /** Prints the task's status, messages and every event it raised. */
    void report(Class<?> cls, INTask task, String indent) throws Exception {
        host.out.println(indent + cls.getSimpleName() + ": " + task.getCurrentStatus()
                + (task.getCurrentMessage().isEmpty() ? "" : " message: " + task.getCurrentMessage())
                + (task.getCurrentErrorMessage().isEmpty() ? "" : " error: " + task.getCurrentErrorMessage()));
        for (INActionEvent event : task.getEventsFromTask()) {
            handle(event, indent + "  ");
        }
    }

    /** An event shown or processed as the framework does; a command's action is run with its parameters. */
    void handle(INActionEvent event, String indent) throws Exception {
        if (event instanceof INActionEvt_ShowMessageBox box) {
            host.out.println(indent + "message: " + box.getMessage());
        } else if (event instanceof INActionEvt_OpenURL url) {
            File file = new INFile(url.getUrl(), null).getFile();
            host.out.println(indent + "open URL: " + url.getUrl() + (file != null && file.exists() ? " (file " + file.getPath() + ")" : ""));
        } else if (event instanceof INActionEvt_ShowDialogFrame dialog) {
            host.out.println(indent + "dialog: " + dialog.getMessage());
        } else if (event instanceof INActionEvt_ShowComponent show) {
            if (show.getComponentClass() == INFormMessageBox.class) {
                INDialogDataForSessionBasic data = host.session.getDialogDataSession();
                host.out.println(indent + "message: " + (data == null ? "" : data.getMessage()));
            } else {
                host.out.println(indent + "show: " + show.getComponentClass().getSimpleName());
                host.screens.show(show.getComponentClass(), show.getParameter(), new String[0]);
            }
        } else if (event instanceof INActionEvt_ExecuteCommand cmd) {
            host.out.println(indent + "execute: " + cmd.getActionClass().getSimpleName());
            INHttpRequestParams param = new INHttpRequestParams(cmd.getParameter());
            for (INActionEvt_ExecuteCommand.RequestParameter p : cmd.getRequestParameters()) {
                param.getHttpParamsList().addAll(params(p.getName() + "=" + p.getValue()).getHttpParamsList());
            }
            run(cmd.getActionClass(), param, indent + "  ");
        } else {
            host.out.println(indent + "event: " + Host.describe(event));
        }
    }

    /** The file given as file=<path> put in the app's TEMP area and handed to the import action. */
    void importFile(INActionEvt_ImportFile event, String[] words) throws Exception {
        File source = null;
        for (int i = 1; i < words.length; i++) {
            if (words[i].trim().startsWith("file=")) {
                source = new File(words[i].trim().substring(5));
            }
        }
        if (source == null || !source.isFile()) {
            host.out.println("no file: give file=<path>");
            return;
        }
        INFile file = new INFile(event.getAppClass(), INAreaContext.TEMP, host.session, source.getName());
        Files.copy(source.toPath(), file.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        INActionImportFromFile action = (INActionImportFromFile) event.getActionClass().getDeclaredConstructor().newInstance();
        INTask task = new INTask(host.session.getID_Session(), null, event.getActionClass().getCanonicalName());
        task.setInhttpparam(new INHttpRequestParams(event.getParameter()));
        action.run(task, host.session, file);
        report(event.getActionClass(), task, "");
    }

    /** task <class>: a registered scheduled task run now. */
    void task(String name) throws Exception {
        Class<?> cls = find(name);
        INTaskActionScheduler task = host.registeredTask(cls);
        host.out.println("task " + cls.getSimpleName() + ": " + (task == null ? "not registered" : host.runTask(task)));
    }
}
