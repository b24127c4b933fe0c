/*
 * Models a first note: a header holding a code, a directive code, a date, a total and a reference
 * to another record, with its rows stored as First_Note_List. createFirstNoteList turns the chosen
 * directive into rows. It loads the directive's formula rows in progressive order and evaluates
 * each one with the note total as T and earlier results as variables. It then writes one row per
 * formula, with an account path and the amount on the get or give side. A code is assigned on
 * insert when none was set.
 */
package com.zendelio.data.accounting;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonType;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class First_Note extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_First_Note = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String codFirstNote = "";
    @INAnnClass(save = "1", type = 6, size = 2048, json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String cod_First_Note_Directives = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String description_First_Note_Directives = "";
    /**
     * Defaults to the creation time in milliseconds since the epoch.
     */
    @INAnnClass(save = "1", type = 3, size = 254, json_Include = "1")
    private long dateFirstNote = System.currentTimeMillis();
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal totalPrice = new BigDecimal(0);
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String class_TableRef = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String id_record_ref = "";

       public String getId_First_Note() {
        return id_First_Note;
    }

    public void setId_First_Note(String id_First_Note) {
        this.id_First_Note = id_First_Note;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCodFirstNote() {
        return codFirstNote;
    }

    public void setCodFirstNote(String codFirstNote) {
        this.codFirstNote = codFirstNote;
    }

    public String getCod_First_Note_Directives() {
        return cod_First_Note_Directives;
    }

    public void setCod_First_Note_Directives(String cod_First_Note_Directives) {
        this.cod_First_Note_Directives = cod_First_Note_Directives;
    }

    public long getDateFirstNote() {
        return dateFirstNote;
    }

    public void setDateFirstNote(long dateFirstNote) {
        this.dateFirstNote = dateFirstNote;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDescription_First_Note_Directives() {
        return description_First_Note_Directives;
    }

    public void setDescription_First_Note_Directives(String description_First_Note_Directives) {
        this.description_First_Note_Directives = description_First_Note_Directives;
    }

    public String getClass_TableRef() {
        return class_TableRef;
    }

    public void setClass_TableRef(String class_TableRef) {
        this.class_TableRef = class_TableRef;
    }

    public String getId_record_ref() {
        return id_record_ref;
    }

    public void setId_record_ref(String id_record_ref) {
        this.id_record_ref = id_record_ref;
    }

    @Override
    public void beforeRecordInsert() {
        // Fills the code only when the caller left it empty. A lock-table controller on this
        // record's connection supplies a code unique in the codFirstNote column for this class.
        if (codFirstNote.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(),new INCodeGeneration("AAAA", false));
            setCodFirstNote(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codFirstNote"));
            
        }
    }
    
        /**
         * Web-exposed. Strips single quotes from the id_First_Note parameter and inserts a blank
         * row linked to that note through the session's connection. Returns the row as JSON with
         * its new id, or the insert status text on failure.
         */
        @INAnnClass(exposeOnWeb = true)
    public String _getNewFirstNoteList(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String rest = "";
        String str_id_First_Note = param.getNoNullParamValue("id_First_Note");
        First_Note_List fn_List = new First_Note_List();
        fn_List.setId_First_Note(str_id_First_Note.replaceAll("'", ""));

        fn_List.setSql_connection(session.getCnn_sql());
        fn_List.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = fn_List.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        } else {
            // The id comes from the connection that ran the insert, so it is read straight after
            // addToDB.
            fn_List.setId_First_Note_List(fn_List._getLastInsertIDInConnection());
            rest = fn_List.toJsonString();
        }

        return rest;
    }
    
    // Builds the note rows from the directive's formulas; each row's result is exposed to later rows under its variable name.
     public void createFirstNoteList(CustomersAndSuppliers person) {

        // Without a web session no lookups can run, so nothing is built.
        if (this.getWeb_Session() == null) {
            return;
        }
        String codAccountPerson = "";
        String personCode = "";
        String personDescription = "";

        // When a person is given, their person type supplies the sub-account path used to route
        // rows. If the sub-account with that full path has no detail row for the person code, one
        // is added before any rows refer to it.
        if (person != null) {
            personCode = person.getPersonCode();
            personDescription = person.getPersonFullDescription();
            PersonType t = person._getPersonType();
            if (t != null) {
                codAccountPerson = t.getSelectSubAccountCod();
                Sub_Accounts sub_acc = (Sub_Accounts) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(Sub_Accounts.class, "where full_Path_SubAccount='" + quoteLiteral(t.getSelectSubAccountCod()) + "'");
                if (sub_acc != null) {
                    Sub_Accounts_Details det = sub_acc._getSubAccountDetails(person.getPersonCode());
                    if (det == null) {
                        sub_acc._addNewSubAccountDetails(person.getPersonCode(), person.getPersonFullDescription());
                    }
                }
            }
        }

        System.out.println("causale -> " + this.getCod_First_Note_Directives());
        // Finds the directive by this note's directive code. If there is no match, no rows are
        // written.
        First_Note_Directives causalle = (First_Note_Directives) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(First_Note_Directives.class, "where cod_First_Note_Directives='" + quoteLiteral(this.getCod_First_Note_Directives()) + "'");
        if (causalle != null) {
            System.out.println("id causale -> " + causalle.getId_First_Note_Directives());
            // Rows come in progressiveOrder. This matters because a formula can only use the
            // results of rows before it.
            List<INAbstractRecordObject> lista_direttive = INFactoryRecords.getNewIstance(this.getWeb_Session()).getRecordsObjects("where id_First_Note_Directives='" + quoteLiteral(causalle.getId_First_Note_Directives()) + "'", "order by progressiveOrder", "", First_Note_Directives_List.class);
            // Maps each row's variable name to its computed value. A repeated name keeps the later
            // value.
            Map mappa = new HashMap();
            System.out.println("tot lista direttive -> " + lista_direttive.size());
            for (INAbstractRecordObject s : lista_direttive) {

                First_Note_Directives_List single = (First_Note_Directives_List) s;
                // Each row sees T as the note total plus every earlier result. For example, if a
                // first row stores 22 under IVA, a later row can use IVA alongside T in its
                // expression.
                single._addVariableAtCalculator("T", this.getTotalPrice());
                mappa.forEach((variableName, variableValue) -> {
                    single._addVariableAtCalculator((String) variableName, (BigDecimal) variableValue);
                });

                String var = single.getVariables();
                BigDecimal valore = single._TotFormula();
                mappa.put(var, valore);

                First_Note_List lista_prima_nota = new First_Note_List();
                lista_prima_nota.setWeb_Session(this.getWeb_Session());
                lista_prima_nota.setId_First_Note(id_First_Note);

                // A row asking for a sub-account uses the person's path plus the person code, e.g.
                // "40-01" and "C001" give "40-01-C001". This happens only when the row's path
                // starts with the person's sub-account code; otherwise the account fields stay
                // empty. Other rows take the row's own path and description.
                if (single.isAskSubAccount()) {
                    if (!codAccountPerson.isEmpty() && single.getFull_Path_Code().startsWith(codAccountPerson)) {
                        lista_prima_nota.setCod_Path_Accounts(codAccountPerson + "-" + personCode);
                        lista_prima_nota.setCod_Path_Accounts_Description(personDescription);
                    }
                } else {
                    lista_prima_nota.setCod_Path_Accounts(single.getFull_Path_Code());
                    lista_prima_nota.setCod_Path_Accounts_Description(single.getDescriptionCode());
                }
                // "dare" or "get", in any letter case, puts the amount on the get side. Any other
                // value, including empty, puts it on the give side.
                if(single.getMoviment_Type().equalsIgnoreCase("dare") || single.getMoviment_Type().equalsIgnoreCase("get")){
                lista_prima_nota.setGet(valore);
                }else {
                    lista_prima_nota.setGive(valore);
                }
                lista_prima_nota.setProgressiveOrder(single.getProgressiveOrder());

                // Each row is inserted on its own as soon as it is built.
                lista_prima_nota.addToDB();

            }

        }

    }
    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String quoteLiteral(String value) {
        // Doubles backslashes and single quotes. A null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
