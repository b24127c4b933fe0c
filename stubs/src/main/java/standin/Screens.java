/*
 * Stand-in for the framework server's screens (part of the stand-in host): shows forms from the
 * menu or from buttons, lists the rows of their data sources, selects one into the card, builds,
 * edits, saves and deletes records, offers pick lists, and prints what a person would see.
 * The real framework is not available here.
 */
package standin;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.virtualrecord.INVirtualRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ImportFile;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBTreeView;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.io.file.INFile;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

class Screens {

    /** One shown form: its component tree, its lists, its card, the current list and record. */
    static class Frame {
        INComponent form;
        String params;
        INComponent cardPanel;
        INComponentGroup card;
        INActionEvt_ShowComponent cardEvent;
        final List<INDBList> lists = new ArrayList<>();
        INDBList list;
        List<JSONObject> rows = new ArrayList<>();
        INAbstractRecordObject record;
    }

    private final Host host;
    private final Deque<Frame> stack = new ArrayDeque<>();
    /** The id selected in each list, by the list's alias. */
    private final Map<String, String> selected = new HashMap<>();

    Screens(Host host) {
        this.host = host;
    }

    /** A request after one that closed the session (the app closes it after some saves) gets a new connection. */
    void renew() throws java.sql.SQLException {
        if (host.session.getCnn_sql() == null || host.session.getCnn_sql().isClosed()) {
            host.session.setCnn_sql(com.inceptium.bridge.INBridge.newSqlConnection());
            com.inceptium.bridge.INBridge.controllerWebSession.addSession(host.session);
        }
    }

    private Frame frame() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no form is open");
        }
        return stack.peek();
    }

    // ---------------------------------------------------------------- open, click, back

    void open(String rest) throws Exception {
        String[] words = rest.split("\\s+(?=[A-Za-z_][A-Za-z_0-9.]*=)");
        String name = words[0].trim();
        INActionEvt_ShowComponent show = findMenu(name);
        Class<?> cls = show != null ? show.getComponentClass() : formClass(name);
        stack.clear();
        selected.clear();
        show(cls, show == null ? "" : show.getParameter(), words);
    }

    private INActionEvt_ShowComponent findMenu(String path) {
        String[] parts = path.split("\\s*>\\s*");
        List<INMenu> level = host.app.getWebIncDock(host.session).getDockMenus();
        Deque<INMenu> todo = new ArrayDeque<>(level);
        while (!todo.isEmpty()) {
            INMenu m = todo.poll();
            INMenu found = match(m, parts, 0);
            if (found != null && found.getActionEvent() instanceof INActionEvt_ShowComponent s) {
                return s;
            }
            todo.addAll(m.getChildren());
        }
        return null;
    }

    private static INMenu match(INMenu m, String[] parts, int i) {
        if (!m.getLabel().equalsIgnoreCase(parts[i])) {
            return null;
        }
        if (i == parts.length - 1) {
            return m;
        }
        for (INMenu c : m.getChildren()) {
            INMenu f = match(c, parts, i + 1);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private Class<?> formClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        for (String n : Schema.findClassNames(host.init.getPackagePrefixToFindNewClass())) {
            if (n.endsWith("." + name)) {
                return Class.forName(n);
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** Shows a component with its "k=v::k=v" parameters (values "@alias" resolved) and extra k=v. */
    void show(Class<?> cls, String parameter, String[] extra) throws Exception {
        Frame f = new Frame();
        StringBuilder q = new StringBuilder();
        for (String p : parameter.split("::")) {
            addParam(q, p);
        }
        for (int i = 1; i < extra.length; i++) {
            addParam(q, extra[i].trim());
        }
        f.params = q.toString();
        f.form = (INComponent) cls.getDeclaredConstructor().newInstance();
        f.form.initComponent(new INHttpRequestParams(f.params), host.session);
        collect(f.form, f);
        if (f.form instanceof INStandardDataForm sdf) {
            f.card = sdf.getCard_detail();
        }
        buildCard(f, "");
        if (!f.lists.isEmpty()) {
            f.list = f.lists.get(0);
        } else if (f.card != null) {
            f.record = loadRecord(updateClass(f), "01");
            fill(f, json(f.record));
        }
        stack.push(f);
        printForm(f);
    }

    private void put(Map<String, String> values, String p) {
        int eq = p.indexOf('=');
        if (eq > 0) {
            values.put(p.substring(0, eq), resolve(p.substring(eq + 1)));
        }
    }

    private void addParam(StringBuilder q, String p) {
        int eq = p.indexOf('=');
        if (eq <= 0) {
            return;
        }
        String v = resolve(p.substring(eq + 1));
        q.append(q.length() == 0 ? "" : "&").append(URLEncoder.encode(p.substring(0, eq), StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8));
    }

    /** A card shown through its own component (INActionEvt_ShowComponent on the card) is built with the id. */
    private void buildCard(Frame f, String id) throws Exception {
        if (f.cardEvent == null && f.card != null && f.card.getActionEvent() instanceof INActionEvt_ShowComponent s) {
            f.cardEvent = s;
        }
        if (f.cardEvent == null) {
            return;
        }
        StringBuilder q = new StringBuilder();
        for (String p : f.cardEvent.getParameter().split("::")) {
            addParam(q, p);
        }
        addParam(q, "id=" + id);
        INComponent panel = (INComponent) f.cardEvent.getComponentClass().getDeclaredConstructor().newInstance();
        panel.initComponent(new INHttpRequestParams(q.toString()), host.session);
        f.cardPanel = panel;
        Frame inner = new Frame();
        collect(panel, inner);
        f.card = inner.card;
    }

    private static void collect(INComponent c, Frame f) {
        if (c instanceof INDBList l) {
            f.lists.add(l);
        }
        if (c instanceof INComponentGroup g && g.getDataSource() != null && f.card == null) {
            f.card = g;
        }
        for (INComponent child : c.getComponents()) {
            collect(child, f);
        }
    }

    boolean click(String rest) throws Exception {
        String[] words = rest.split("\\s+(?=[A-Za-z_][A-Za-z_0-9.]*=)");
        String name = words[0].trim();
        Frame f = frame();
        INActionEvent evt = null;
        for (INComponent b : components(f)) {
            if (b instanceof INButton && b.getActionEvent() != null && (name.equalsIgnoreCase(b.getText())
                    || name.equals(b.getComponentName()) || name.equals(b.getAliasName()))) {
                evt = b.getActionEvent();
            }
        }
        for (INDBList l : f.lists) {
            for (INMenu m : l.getMenu_list()) {
                evt = evt != null ? evt : menuEvent(m, name);
            }
        }
        if (evt instanceof INActionEvt_ShowComponent s) {
            show(s.getComponentClass(), s.getParameter(), words);
            return true;
        }
        if (evt instanceof INActionEvt_UpdateDB u) {
            save(u);
            return true;
        }
        if (evt instanceof INActionEvt_ExecuteCommand x) {
            // Request parameters ("@alias" resolved), then the entry boxes' values, then k=v typed.
            Map<String, String> values = new LinkedHashMap<>();
            for (String p : x.getParameter().split("::")) {
                put(values, p);
            }
            for (INActionEvt_ExecuteCommand.RequestParameter p : x.getRequestParameters()) {
                values.put(p.getName(), resolve(p.getValue()));
            }
            for (INDataEntryBox b : x.getDataEntryBoxes()) {
                values.put(b.getFieldName(), b.getValue());
            }
            for (int i = 1; i < words.length; i++) {
                put(values, words[i].trim());
            }
            // A DATE entry box typed as yyyy-MM-dd goes in the form the framework's client sends.
            for (INDataEntryBox b : x.getDataEntryBoxes()) {
                String v = values.get(b.getFieldName());
                if (b.getBoxType() == INDataEntryBoxType.DATE && v != null && v.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    values.put(b.getFieldName(), new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss zzz (zzzz)", Locale.US)
                            .format(java.sql.Date.valueOf(v)));
                }
            }
            if (x.isConfirmAction()) {
                host.out.println("confirm: " + x.getConfirmDescription() + " yes");
            }
            StringBuilder q = new StringBuilder();
            values.forEach((k, v) -> q.append(q.length() == 0 ? "" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8)));
            new Outside(host).run(x.getActionClass(), new INHttpRequestParams(q.toString()), "");
            return true;
        }
        if (evt instanceof INActionEvt_ImportFile imp) {
            new Outside(host).importFile(imp, words);
            return true;
        }
        if (evt == null) {
            host.out.println("no button " + name);
            return true;
        }
        return false;
    }

    private static INActionEvent menuEvent(INMenu m, String name) {
        if (m.getActionEvent() != null && (name.equalsIgnoreCase(m.getLabel().trim()) || name.equals(m.getId()))) {
            return m.getActionEvent();
        }
        for (INMenu c : m.getChildren()) {
            INActionEvent e = menuEvent(c, name);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    void back() {
        frame();
        stack.pop();
        host.out.println(stack.isEmpty() ? "no form" : "form " + title(frame()));
    }

    // ---------------------------------------------------------------- rows and select

    void rows(String alias) throws Exception {
        Frame f = frame();
        if (!alias.isEmpty()) {
            f.list = f.lists.stream().filter(l -> l.getAliasName().equals(alias)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no list " + alias));
        }
        printList(f, f.list);
    }

    private List<JSONObject> load(INDBList l) throws Exception {
        INDataSource ds = l.getDataSource();
        Class<?> cls = ds.getDataSourceClass();
        List<String> where = new ArrayList<>();
        String parentField = ds.getFieldNameIDDependedClass();
        String parentAlias = ds.getRecoversIDFromAlias();
        if (!parentField.isEmpty() && !parentAlias.isEmpty() && !parentAlias.equals(l.getAliasName())) {
            where.add(parentField + "=" + literal(resolve("@" + parentAlias)));
        }
        Map<String, String> cmd = command(ds.getSelectRecordCommand());
        if (cmd.containsKey("class")) {
            cls = Class.forName(cmd.get("class"));
        }
        if (cmd.containsKey("incfilter")) {
            where.add(filter(cmd.get("incfilter")));
        }
        return query(cls, String.join(" and ", where));
    }

    private List<JSONObject> query(Class<?> cls, String where) {
        List<JSONObject> rows = new ArrayList<>();
        INFactoryRecords factory = INFactoryRecords.getNewIstance(host.session);
        if (INQueryView.class.isAssignableFrom(cls)) {
            JSONArray arr = JSONArray.fromObject(factory.getRecordsFromQueryView(host.session.getCnn_sql(), where, "", "", cls));
            for (Object o : arr) {
                rows.add((JSONObject) o);
            }
        } else {
            String order = INBaseRecord.class.isAssignableFrom(cls) ? "created" : "";
            for (INAbstractRecordObject r : factory.getRecordsObjects(where, order, "", cls)) {
                if (r._chooseRecord()) {
                    rows.add(JSONObject.fromObject(r.toJsonString()));
                }
            }
        }
        return rows;
    }

    private static Map<String, String> command(String c) {
        Map<String, String> map = new HashMap<>();
        if (c == null) {
            return map;
        }
        for (String p : c.split("::")) {
            int eq = p.indexOf('=');
            if (eq > 0) {
                map.put(p.substring(0, eq).trim(), p.substring(eq + 1));
            }
        }
        return map;
    }

    private String filter(String incfilter) {
        return resolve(incfilter).replace("<eq>", "=").replace("<and>", " and ").replace("<or>", " or ");
    }

    private static final Pattern ALIAS = Pattern.compile("@([A-Za-z_][A-Za-z0-9_.]*)");

    /** Replaces each "@alias" with the id selected in that list or the value of that box. */
    String resolve(String text) {
        Matcher m = ALIAS.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = aliasValue(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String aliasValue(String alias) {
        if (selected.containsKey(alias)) {
            return selected.get(alias);
        }
        for (Frame f : stack) {
            for (INComponent c : components(f)) {
                if (c instanceof INDataEntryBox b && alias.equals(b.getAliasName())) {
                    return b.getValue();
                }
            }
            for (INDBList l : f.lists) {
                if (alias.equals(l.getAliasName())) {
                    return "";
                }
            }
        }
        return null;
    }

    void select(String which) throws Exception {
        Frame f = frame();
        if (f.rows.isEmpty()) {
            f.rows = load(f.list);
        }
        JSONObject row = null;
        if (which.matches("\\d+") && Integer.parseInt(which) <= f.rows.size()) {
            row = f.rows.get(Integer.parseInt(which) - 1);
        } else {
            for (JSONObject r : f.rows) {
                if (which.equals(key(f.list, r))) {
                    row = r;
                }
            }
        }
        if (row == null) {
            host.out.println("no row " + which);
            return;
        }
        selectId(f, key(f.list, row));
        printCard(f);
    }

    private void selectId(Frame f, String id) throws Exception {
        selected.put(f.list.getAliasName(), id);
        buildCard(f, id);
        f.record = loadRecord(updateClass(f), id);
        if (f.record != null) {
            host.session.setLastRecordLoaded(f.record);
            host.session.setLastSoftUpdateRecord(f.record, id);
        }
        if (f.card != null) {
            Class<?> cardClass = f.card.getDataSource().getDataSourceClass();
            JSONObject values = f.record != null && cardClass == f.record.getClass() && !(f.record instanceof INQueryView) ? json(f.record) : null;
            if (values == null) {
                INAbstractRecordObject proto = (INAbstractRecordObject) cardClass.getDeclaredConstructor().newInstance();
                List<JSONObject> r = query(cardClass, keyColumn(f.card.getDataSource(), proto) + "=" + literal(id));
                values = r.isEmpty() ? new JSONObject() : r.get(0);
            }
            fill(f, values);
        }
    }

    private INAbstractRecordObject loadRecord(Class<?> cls, String id) throws Exception {
        INAbstractRecordObject proto = (INAbstractRecordObject) cls.getDeclaredConstructor().newInstance();
        if (proto instanceof INVirtualRecord v) {
            v.setSession(host.session);
            v.BuildRecord();
            v.loadValue();
            return v;
        }
        return (INAbstractRecordObject) INFactoryRecords.getNewIstance(host.session)
                .getSingleRecordObjectFromID(host.session.getCnn_sql(), cls, id, false);
    }

    private void fill(Frame f, JSONObject values) {
        for (INComponent c : components(f)) {
            if (c instanceof INDataEntryBox b && !b.getFieldName().isEmpty()) {
                Object v = values.opt(b.getFieldName());
                b.setValue(v == null || v instanceof JSONNull ? "" : v.toString());
            }
        }
    }

    /** The class records of the current list are written through. */
    private static Class<?> updateClass(Frame f) {
        for (INComponent c : components(f)) {
            if (c instanceof INButton b && b.getActionEvent() instanceof INActionEvt_UpdateDB u) {
                return u.getRecordClass();
            }
        }
        INDataSource ds = f.list != null ? f.list.getDataSource() : f.card.getDataSource();
        return ds.getDataSourceClassNameForUpdate() != null ? ds.getDataSourceClassNameForUpdate() : ds.getDataSourceClass();
    }

    private static String keyColumn(INDataSource ds, INAbstractRecordObject proto) {
        return ds.getKeyFieldName().isEmpty() ? proto._keyColumn() : ds.getKeyFieldName();
    }

    private static String key(INDBList l, JSONObject row) {
        INDataSource ds = l.getDataSource();
        String simple = ds.getDataSourceClass().getSimpleName();
        List<String> names = new ArrayList<>(List.of(ds.getKeyFieldName(), "id_" + simple, "id_" + simple.substring(1)));
        if (ds.getDataSourceClassNameForUpdate() != null) {
            names.add("id_" + ds.getDataSourceClassNameForUpdate().getSimpleName());
        }
        for (String n : names) {
            Object v = row.opt(n);
            if (!n.isEmpty() && v != null && !(v instanceof JSONNull)) {
                return v.toString();
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- new, set, choose, save, delete

    void newRecord() throws Exception {
        Frame f = frame();
        INDataSource ds = f.list.getDataSource();
        if (!f.list.isAddRecord()) {
            host.out.println("adding is off in " + f.list.getAliasName());
            return;
        }
        if (ds.getNewRecordCommandClass() != null) {
            StringBuilder q = new StringBuilder();
            for (String p : ds.getNewRecordCommandParameters().split("::")) {
                addParam(q, p);
            }
            Object target = ds.getNewRecordCommandClass().getDeclaredConstructor().newInstance();
            if (target instanceof INAbstractRecordObject r) {
                r._setWeb_SessionAndSQLConnection(host.session);
            }
            Method m = ds.getNewRecordCommandClass().getMethod(ds.getNewRecordCommandMethod(),
                    INHttpRequestParams.class, com.inceptium.core.websession.INWebSession.class);
            if (m.getAnnotation(INAnnClass.class) == null || !m.getAnnotation(INAnnClass.class).exposeOnWeb()) {
                throw new IllegalStateException(m.getName() + " is not exposed");
            }
            String result = String.valueOf(m.invoke(target, new INHttpRequestParams(q.toString()), host.session));
            if (!result.trim().startsWith("{")) {
                host.out.println("new: " + result);
                return;
            }
            INAbstractRecordObject rec = (INAbstractRecordObject) ds.getDataSourceClass().getDeclaredConstructor().newInstance();
            JSONObject json = JSONObject.fromObject(result);
            String id = key(f.list, json);
            f.rows = load(f.list);
            selectId(f, id.isEmpty() ? rec._keyValue() : id);
            if (f.record != null) {
                f.record._loadFromJson(json);
                fill(f, json(f.record));
            }
            host.out.println("new");
            printCard(f);
            return;
        }
        INAbstractRecordObject rec = (INAbstractRecordObject) updateClass(f).getDeclaredConstructor().newInstance();
        rec._setWeb_SessionAndSQLConnection(host.session);
        String parentField = ds.getFieldNameIDDependedClass();
        if (!parentField.isEmpty() && !ds.getRecoversIDFromAlias().isEmpty()) {
            String v = aliasValue(ds.getRecoversIDFromAlias());
            rec._setValue(parentField, v == null ? "" : v);
        }
        // Without a new-record command the card starts empty; the record is written at its save.
        selected.remove(f.list.getAliasName());
        f.record = rec;
        fill(f, json(rec));
        host.out.println("new");
        printCard(f);
    }

    /**
     * upload <field> <path>: the file goes, as through the box's upload button, into the box's
     * file area; the box then holds the stored file's address, saved with the record.
     */
    void upload(String rest) throws Exception {
        String[] w = rest.split("\\s+", 2);
        Frame f = frame();
        for (INComponent c : components(f)) {
            if (c instanceof INDataEntryBox b && b.isUploadButton() && b.getFieldName().equals(w[0])) {
                java.io.File source = new java.io.File(w[1]);
                INFile file = new INFile(b.getUploadAppClass(), b.getUploadArea(), host.session, source.getName());
                java.nio.file.Files.copy(source.toPath(), file.getFile().toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                put(f, w[0], file.getInFileUrl());
                host.out.println("uploaded " + file.getInFileUrl());
                return;
            }
        }
        host.out.println("no upload box " + w[0]);
    }

    void set(String rest) {
        Frame f = frame();
        Matcher m = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)=(.*?)(?=\\s+[A-Za-z_][A-Za-z0-9_]*=|$)").matcher(rest);
        while (m.find()) {
            put(f, m.group(1), m.group(2));
        }
    }

    private void put(Frame f, String field, String value) {
        for (INComponent c : components(f)) {
            if (c instanceof INDataEntryBox b && field.equals(b.getFieldName())) {
                b.setValue(value);
            }
        }
        if (f.record == null) {
            throw new IllegalStateException("no record: select a row or make a new one");
        }
        f.record._setValue(field, value);
    }

    void choose(String rest) throws Exception {
        String[] w = rest.split("\\s+");
        Frame f = frame();
        INDataEntryBox box = null;
        for (INComponent c : components(f)) {
            if (c instanceof INDataEntryBox b && w[0].equals(b.getFieldName()) && b.getActionEvent() instanceof INActionEvt_DataChoice) {
                box = b;
            }
        }
        if (box == null) {
            host.out.println("no pick list on " + w[0]);
            return;
        }
        INActionEvt_DataChoice choice = (INActionEvt_DataChoice) box.getActionEvent();
        Map<String, String> cmd = command(choice.getUrlToCall());
        Class<?> cls = cmd.containsKey("class") ? Class.forName(cmd.get("class")) : choice.getRecordClass();
        List<String> where = new ArrayList<>(cmd.containsKey("incfilter") ? List.of(filter(cmd.get("incfilter"))) : List.of());
        if (w.length > 1 && !w[1].matches("\\d+")) { // "choose <field> <text>": rows whose first put field starts with it
            where.add(choice.getAliasesToPut().get(0).getFieldName() + " like " + literal(w[1] + "%"));
            w = w.length > 2 ? new String[]{w[0], w[2]} : new String[]{w[0]};
        }
        List<JSONObject> rows = query(cls, String.join(" and ", where));
        if (w.length < 2) {
            host.out.println(choice.getTitle());
            for (int i = 0; i < rows.size(); i++) {
                StringBuilder line = new StringBuilder("  " + (i + 1) + ".");
                for (INActionEvt_DataChoice.AliasToPut a : choice.getAliasesToPut()) {
                    line.append(' ').append(text(rows.get(i).opt(a.getFieldName())));
                }
                host.out.println(line);
            }
            return;
        }
        JSONObject row = rows.get(Integer.parseInt(w[1]) - 1);
        for (INActionEvt_DataChoice.AliasToPut a : choice.getAliasesToPut()) {
            if (a.getBox() == null) { // an alias with no box is a shown column only
                continue;
            }
            String v = text(row.opt(a.getFieldName()));
            String field = a.getBox().getFieldName();
            put(f, field, v);
            host.out.println(field + "=" + v);
        }
    }

    void save(INActionEvt_UpdateDB evt) throws Exception {
        Frame f = frame();
        if (f.record == null) {
            host.out.println("nothing to save");
            return;
        }
        if (evt != null && evt.isConfirmAction()) {
            host.out.println("confirm: " + evt.getConfirmDescription() + " yes");
        }
        INBaseRecord rec = (INBaseRecord) f.record;
        if (!(rec instanceof INVirtualRecord) && rec._keyValue().isEmpty()) {
            // A new record: the save checks run first, then it is inserted with what was typed.
            INActionEvent veto = rec.actionEventCancelUpdate(false);
            if (veto != null) {
                host.out.println("refused: " + message(veto));
                return;
            }
            rec.addToDB();
        }
        SQL_EXECUTE_STATUS status = rec instanceof INVirtualRecord v ? v.SaveRecord(false)
                : rec.updateCurrentIDToDB(false);
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            INActionEvent veto = rec._getLastCancelEvent();
            host.out.println(veto != null ? "refused: " + message(veto) : "not saved: " + status);
            return;
        }
        host.session.setLastSoftUpdateRecord(rec, rec._keyValue());
        host.out.println("saved");
        if (f.list == null) {
            fill(f, json(rec));
        } else {
            f.rows = load(f.list);
            selectId(f, rec._keyValue());
        }
        printCard(f);
    }

    void save() throws Exception {
        Frame f = frame();
        INActionEvt_UpdateDB evt = null;
        for (INComponent c : components(f)) {
            if (c instanceof INButton b && b.getActionEvent() instanceof INActionEvt_UpdateDB u) {
                evt = u;
            }
        }
        save(evt);
    }

    void delete() throws Exception {
        Frame f = frame();
        String id = selected.get(f.list.getAliasName());
        if (!f.list.isDeleteRecord()) {
            host.out.println("deleting is off in " + f.list.getAliasName());
            return;
        }
        INAbstractRecordObject rec = id == null ? null : loadRecord(updateClass(f), id);
        if (!(rec instanceof INBaseRecord b)) {
            host.out.println("no row selected");
            return;
        }
        SQL_EXECUTE_STATUS status = b.deleteRecordSoft();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            host.out.println(b._getLastCancelEvent() != null ? "refused: " + message(b._getLastCancelEvent()) : "not deleted: " + status);
            return;
        }
        selected.remove(f.list.getAliasName());
        f.record = null;
        host.out.println("deleted");
        printList(f, f.list);
    }

    // ---------------------------------------------------------------- printing

    private static String title(Frame f) {
        return f.form.getClass().getSimpleName() + (f.form.getTitle().isEmpty() ? "" : ": " + f.form.getTitle());
    }

    private void printForm(Frame f) throws Exception {
        host.out.println("form " + title(f));
        for (INDBList l : f.lists) {
            printList(f, l);
            for (INMenu m : l.getMenu_list()) {
                printMenu(m);
            }
        }
        printCard(f);
        for (INComponent c : components(f)) {
            if (c instanceof INButton b && b.getActionEvent() != null && !(b.getActionEvent() instanceof INActionEvt_UpdateDB)) {
                host.out.println("button " + (b.getText().isEmpty() ? b.getComponentName() : b.getText()) + " -> " + describe(b.getActionEvent()));
            }
        }
    }

    private void printMenu(INMenu m) {
        if (m.getActionEvent() != null) {
            host.out.println("menu " + m.getLabel() + " -> " + describe(m.getActionEvent()));
        }
        for (INMenu c : m.getChildren()) {
            printMenu(c);
        }
    }

    private void printList(Frame f, INDBList l) throws Exception {
        List<JSONObject> rows = load(l);
        if (l == f.list || f.list == null) {
            f.rows = rows;
        }
        StringBuilder head = new StringBuilder("list " + l.getAliasName() + ":");
        for (INDBList.Column c : l.getColumns()) {
            head.append(head.charAt(head.length() - 1) == ':' ? " " : " | ").append(c.getTitle());
        }
        host.out.println(head);
        if (l instanceof INDBTreeView) {
            rows = tree(l, rows);
        }
        for (int i = 0; i < rows.size(); i++) {
            StringBuilder line = new StringBuilder("  " + (i + 1) + ".");
            for (INDBList.Column c : l.getColumns()) {
                line.append(line.charAt(line.length() - 1) == '.' ? " " : " | ").append(text(rows.get(i).opt(c.getFieldName())));
            }
            if (!text(rows.get(i).opt("distinctiveColor")).isEmpty()) {
                line.append(" | colour ").append(text(rows.get(i).opt("distinctiveColor")));
            }
            host.out.println(line);
        }
        if (l == f.list) {
            f.rows = rows;
        }
    }

    /** A tree's rows, each under the row its parent field names. */
    private static List<JSONObject> tree(INDBList l, List<JSONObject> rows) {
        String parent = l.getDataSource().getFieldNameIDDependedClass();
        List<JSONObject> out = new ArrayList<>();
        addChildren(l, rows, parent, "", out, 0);
        for (JSONObject r : rows) {
            if (!out.contains(r)) {
                addChildren(l, rows, parent, text(r.opt(parent)), out, 0);
            }
        }
        return out;
    }

    private static void addChildren(INDBList l, List<JSONObject> rows, String parent, String id, List<JSONObject> out, int depth) {
        for (JSONObject r : rows) {
            if (!out.contains(r) && text(r.opt(parent)).equals(id)) {
                out.add(r);
                addChildren(l, rows, parent, key(l, r), out, depth + 1);
            }
        }
    }

    private void printCard(Frame f) {
        if (f.card == null) {
            if (f.record != null && f.list != null) {
                for (INDBList.Column c : f.list.getColumns()) {
                    host.out.println("  " + c.getFieldName() + " = " + text(f.record._getValue(c.getFieldName())));
                }
            }
            return;
        }
        host.out.println("card " + f.card.getDataSource().getDataSourceClass().getSimpleName() + ":");
        for (INComponent c : components(f)) {
            if (c instanceof INDataEntryBox b && !b.getFieldName().isEmpty()) {
                String pick = b.getActionEvent() instanceof INActionEvt_DataChoice d ? " [choose " + d.getRecordClass().getSimpleName() + "]" : "";
                host.out.println("  " + b.getFieldName() + " (" + b.getLabel() + ") = " + b.getValue() + pick);
            }
            if (c instanceof com.inceptium.gui.desktop.button.INButtonBadge b && !b.getBadge().isEmpty()) {
                host.out.println("  badge " + b.getText() + " = " + b.getBadge());
            }
        }
    }

    static String describe(INActionEvent e) {
        if (e instanceof INActionEvt_ShowComponent s) {
            return "show " + s.getComponentClass().getSimpleName();
        }
        if (e instanceof INActionEvt_ExecuteCommand x) {
            return "run " + x.getActionClass().getSimpleName() + (x.getMethodName().isEmpty() ? "" : "." + x.getMethodName());
        }
        if (e instanceof INActionEvt_UpdateDB u) {
            return "save " + u.getRecordClass().getSimpleName();
        }
        return e.getClass().getSimpleName().replace("INActionEvt_", "");
    }

    static String message(INActionEvent e) {
        if (e instanceof INActionEvt_ShowMessageBox m) {
            return m.getMessage();
        }
        if (e instanceof INActionEvt_ShowDialogFrame d) {
            return d.getMessage();
        }
        return describe(e);
    }

    /** Every component of the form and of its card's own panel. */
    private static List<INComponent> components(Frame f) {
        List<INComponent> all = new ArrayList<>();
        walk(f.form, all);
        if (f.cardPanel != null) {
            walk(f.cardPanel, all);
        }
        return all;
    }

    private static void walk(INComponent c, List<INComponent> all) {
        all.add(c);
        for (INComponent child : c.getComponents()) {
            walk(child, all);
        }
    }

    private static JSONObject json(INAbstractRecordObject r) {
        return JSONObject.fromObject(r.toJsonString());
    }

    private static String text(Object v) {
        return v == null || v instanceof JSONNull ? "" : v.toString();
    }

    private static String literal(String v) {
        return "'" + v.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
