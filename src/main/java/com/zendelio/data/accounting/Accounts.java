/*
 * Models an account in the chart of accounts. Each account sits under a Master record and can
 * create its own sub-accounts. Before each update, the record rebuilds fullPathAccount from the
 * master's code and its own code. A new sub-account takes that path plus its own code as its full
 * path. The web-exposed _getNewSubAccount works out the next sub-account number with a direct
 * query, inserts the row through the record framework and returns it as JSON. If code generation
 * or the insert fails, it returns a status string instead.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Accounts extends INBaseRecord {

    public Accounts() {
    }

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Accounts = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Master = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String cod_Accounts = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    private String show_in_printer = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    private String fullPathAccount = "";
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean print = false;

    public boolean isPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public String getId_Accounts() {
        return id_Accounts;
    }

    public void setId_Accounts(String id_Accounts) {
        this.id_Accounts = id_Accounts;
    }

    public String getShow_in_printer() {
        return show_in_printer;
    }

    public void setShow_in_printer(String show_in_printer) {
        this.show_in_printer = show_in_printer;
    }

    public String getId_Master() {
        return id_Master;
    }

    public void setId_Master(String id_Master) {
        this.id_Master = id_Master;
    }

    public String getCod_Accounts() {
        return cod_Accounts;
    }

    public void setCod_Accounts(String cod_Accounts) {
        this.cod_Accounts = cod_Accounts;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFullPathAccount() {
        return fullPathAccount;
    }

    public void setFullPathAccount(String fullPathAccount) {
        this.fullPathAccount = fullPathAccount;
    }

    /**
     * Runs before an update is written, so the stored path follows any change to cod_Accounts or
     * id_Master. If the master lookup finds nothing, the path is stored as an empty string.
     */
    @Override
    public void beforeRecordUpdate() {
        setFullPathAccount(_getFullCode());
    }

    /**
     * Joins the master's code and this account's code with a hyphen: master "10" and account "05"
     * give "10-05". Returns an empty string when no Master matches id_Master.
     */
    public String _getFullCode() {
        String fullCode = "";
        Master code = _getFatherCode();
        if (code != null) {
            fullCode = code.getCod_Master() + "-" + getCod_Accounts();
        }
        return fullCode;
    }

    /**
     * Looks up the Master whose id_Master equals this record's, using this record's connection.
     * The result gets the same web session so its own lookups can run. Returns null when no master
     * is found.
     */
    public Master _getFatherCode() {
        Master mast = (Master) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), Master.class, "id_Master", id_Master);
        if (mast != null) {
            mast.setWeb_Session(getWeb_Session());
        }
        return mast;
    }
    
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(Master.class);
        return lista;
    }

    // Next sub-account code: highest existing code of this account plus one.
    private String generateCodeSubAccount(Connection cnn, String id_Accounts) {
        String code = "";

        try {
            // MAX over no matching rows still yields one row holding NULL, which getInt reads as
            // 0. So the first sub-account of an account becomes "001", and a highest stored value
            // of 4 makes the next one "005".
            PreparedStatement st = cnn.prepareStatement("select MAX(sa.cod_Sub_Account ) as code\n"
                    + "FROM Sub_Accounts sa \n"
                    + "where sa.record_deleted =FALSE and sa.id_Accounts =?");
            st.setString(1, id_Accounts);

            ResultSet rs = st.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    int numeroCod = rs.getInt("code");
                    code = setCodetogeneretor(numeroCod + 1);
                    // The aggregate returns a single row, so only the first row is read.
                    break;
                }
            } else {
                code = "001";
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(Accounts.class.getName()).log(Level.SEVERE, null, ex);
        }

        return code;
    }

    // Left-pads the code with zeros to at least three digits.
    private String setCodetogeneretor(int code) {
        String codeToString = "";
        // 7 gives "007" and 42 gives "042". Values of 100 and above are left as they are, so codes
        // past 999 grow beyond three digits.
        if (code <= 9) {
            codeToString = String.valueOf("00" + (code));
        } else if (code <= 99) {
            codeToString = String.valueOf("0" + (code));
        } else {
            codeToString = String.valueOf((code));
        }
        return codeToString;
    }

    public Sub_Accounts _addNewSubAccount(String newcode, String description) {
        Sub_Accounts sub_acc = null;
        // Without a web session nothing is built or saved, and null is returned. Otherwise the
        // sub-account is inserted with this account's id, the path "<fullPathAccount>-<newcode>"
        // and this record's connection, then returned.
        if (this.getWeb_Session() != null) {

            sub_acc = new Sub_Accounts();
            sub_acc.setId_Accounts(getId_Accounts());
            sub_acc.setCod_Sub_Account(newcode);
            sub_acc.setDescription(description);
            sub_acc.setFull_Path_SubAccount(this.getFullPathAccount() + "-" + newcode);
            sub_acc.setSql_connection(this.getSql_connection());
            sub_acc.setWeb_Session(this.getWeb_Session());
            sub_acc.addToDB();
        }

        return sub_acc;
    }

    public Sub_Accounts _getSubAccount(String newcode) {
        // Selects by this account's id and the given code, both escaped into the where clause.
        // Returns null when there is no web session.
        if (this.getWeb_Session() != null) {
            Sub_Accounts sub_acc = (Sub_Accounts) INFactoryRecords.getNewIstance(this.getWeb_Session())
                    .getSingleRecordObject(Sub_Accounts.class, "where id_Accounts='" + quoteLiteral(this.getId_Accounts()) + "' and cod_Sub_Account='" + quoteLiteral(newcode) + "'");
            return sub_acc;
        } else {
            return null;
        }

    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String quoteLiteral(String value) {
        // Doubles backslashes and single quotes, so O'Brien becomes O''Brien. A null value turns
        // into the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    @INAnnClass(exposeOnWeb = true)
    public String _getNewSubAccount(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String rest = "";
        String str_id_account = param.getNoNullParamValue("id_Accounts");
        // Reads the parent account back from the session by id. When it is absent, the new row
        // keeps its default empty full path.
        Accounts acc =(Accounts ) session.getLastSoftUpdateRecord(Accounts.class, str_id_account);
        Sub_Accounts sub_acc = new Sub_Accounts();
        sub_acc.setId_Accounts(str_id_account);
        sub_acc.setCod_Sub_Account(generateCodeSubAccount(session.getCnn_sql(), str_id_account));
        // An empty code means the code query failed, so nothing is inserted.
        if(sub_acc.getCod_Sub_Account().isEmpty()){
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
        }

        
        if(acc!=null ){
        sub_acc.setFull_Path_SubAccount(acc.getFullPathAccount() + "-" + sub_acc.getCod_Sub_Account());
        }
        sub_acc.setSql_connection(session.getCnn_sql());
        sub_acc.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = sub_acc.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        } else {
            // Reads the new row's id back from the connection used for the insert before
            // serializing, so the JSON carries the id.
            sub_acc.setId_Sub_Accounts(sub_acc._getLastInsertIDInConnection());
            rest = sub_acc.toJsonString();
        }


        return rest;
    }
}
