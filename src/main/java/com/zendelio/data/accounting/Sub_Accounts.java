/*
 * Represents the level between an account and its details. On update it rebuilds
 * full_Path_SubAccount from the path of the parent Accounts row, loaded by id_Accounts. It also
 * creates Sub_Accounts_Details children. The web-exposed _getNewDetails numbers a new child after
 * the highest existing code, and _addNewSubAccountDetails takes a caller-given code. It can also
 * find an existing child by code. Child creation and lookup run on the attached SQL connection.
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

public class Sub_Accounts extends INBaseRecord
{

    @INAnnClass(save = "1", type = 2,   json_Include ="1")
    private String id_Accounts="";
    
    @INAnnClass(save = "1", type = 2,   json_Include ="1")
    private String id_Sub_Accounts="";
    
    @INAnnClass(save = "1", type = 2,  size=2048,
         json_Include ="1")
    private String description="";  
    
    @INAnnClass(save = "1", type = 2,  size=256,
         json_Include ="1")
    private String cod_Sub_Account="";  
    
    @INAnnClass(save = "1", type = 2,  size=2048,
         json_Include ="1")
    private String sub_Accounts_Type="";  
    
      @INAnnClass(save = "1", type = 2,  size=2048,
         json_Include ="1")
    private String full_Path_SubAccount="";  

    /**
     * @param id_Accounts the id_Accounts to set
     */
    public void setId_Accounts(String id_Accounts) {
        this.id_Accounts = id_Accounts;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the cod_Sub_Account
     */
    public String getCod_Sub_Account() {
        return cod_Sub_Account;
    }

    /**
     * @param cod_Sub_Account the cod_Sub_Account to set
     */
    public void setCod_Sub_Account(String cod_Sub_Account) {
        this.cod_Sub_Account = cod_Sub_Account;
    }

    /**
     * @return the id_Accounts
     */
    public String getId_Accounts() {
        return id_Accounts;
    }

    /**
     * @return the id_Sub_Accounts
     */
    public String getId_Sub_Accounts() {
        return id_Sub_Accounts;
    }

    /**
     * @param id_Sub_Accounts the id_Sub_Accounts to set
     */
    public void setId_Sub_Accounts(String id_Sub_Accounts) {
        this.id_Sub_Accounts = id_Sub_Accounts;
    }

    /**
     * @return the sub_Accounts_Type
     */
    public String getSub_Accounts_Type() {
        return sub_Accounts_Type;
    }

    /**
     * @param sub_Accounts_Type the sub_Accounts_Type to set
     */
    public void setSub_Accounts_Type(String sub_Accounts_Type) {
        this.sub_Accounts_Type = sub_Accounts_Type;
    }

    /**
     * @return the full_Path_SubAccount
     */
    public String getFull_Path_SubAccount() {
        return full_Path_SubAccount;
    }

    /**
     * @param full_Path_SubAccount the full_Path_SubAccount to set
     */
    public void setFull_Path_SubAccount(String full_Path_SubAccount) {
        this.full_Path_SubAccount = full_Path_SubAccount;
    }

   
    @Override
    public void beforeRecordUpdate() {
        // Recomputes the path on every update so a changed code or parent shows up; if the parent
        // cannot be loaded, the path is set to an empty string.
        setFull_Path_SubAccount(_getFullCode());
    }

    /**
     * Joins the parent account's path and this code with a dash: parent path "003-012" and code
     * "005" give "003-012-005".
     */
    public String _getFullCode() {
        String fullCode="";
        Accounts code= _getFatherCode();
        if(code!=null)
        fullCode= code.getFullPathAccount()+"-"+ getCod_Sub_Account();
        return fullCode;
    } 
    /**
     * Loads the parent Accounts row by id_Accounts through INFactoryRecords and gives it this
     * record's session, so later calls on the parent run with the same session; may return null.
     */
    public Accounts _getFatherCode(){
       Accounts acc=  (Accounts) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), Accounts.class, "id_Accounts", id_Accounts);
        if(acc!=null)
        acc.setWeb_Session(getWeb_Session());
        return acc;
    }

    /**
     * Returns the next three-digit detail code under one sub-account from the highest non-deleted
     * cod_Details there: no rows give "001", a maximum of "009" gives "010". On SQLException the
     * error is logged and an empty string is returned.
     */
    private String generateCodeDetails(Connection cnn,String id_Sub_Accounts) {
    String code="";
          try {
           PreparedStatement st= cnn.prepareStatement("select MAX(sad.cod_Details) as code\n" +
                                         "FROM Sub_Accounts_Details sad \n"+
                                         "where sad.record_deleted =FALSE and sad.id_Sub_Accounts =?");
           st.setString(1, id_Sub_Accounts);
           ResultSet rs= st.executeQuery();
                                       
           if(rs!=null){
               if(rs.next()){
                   int numeroCod = rs.getInt("code");
                   code = setCodetogeneretor(numeroCod+1);  
                   rs.close();
                   st.close();
                   return code;
               }
           }else{
               code = "001";  
           }
           rs.close();
           st.close();
          } catch (SQLException ex) {
           Logger.getLogger(Accounts.class.getName()).log(Level.SEVERE, null, ex);
       }
       return code; 
    }

    /**
     * Same padding as in Master: values up to 9 get two zeros, values up to 99 get one, larger
     * values none.
     */
    private String setCodetogeneretor( int code){
        String codeToString="";
        if(code <=9){
          codeToString= String.valueOf("00"+code);
        }else if(code <=99){
            codeToString= String.valueOf("0"+code); 
        }
        else{
            codeToString= String.valueOf(code);
        }
        return codeToString;   
    }

    /**
     * Creates the next Sub_Accounts_Details row under the sub-account given by the id_Sub_Accounts
     * parameter and returns it as JSON, or a status string if code generation or the insert fails.
     */
    @INAnnClass(exposeOnWeb=true)
    public String _getNewDetails(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        
        String rest ="";
        String str_id_sub_account = param.getNoNullParamValue("id_Sub_Accounts");
        Sub_Accounts sub_acc= (Sub_Accounts) session.getLastSoftUpdateRecord(Sub_Accounts.class, str_id_sub_account);
        Sub_Accounts_Details det = new Sub_Accounts_Details();
        det.setId_Sub_Accounts(str_id_sub_account);
        det.setCod_Details(generateCodeDetails(session.getCnn_sql(), str_id_sub_account));
        if(det.getCod_Details().isEmpty()){
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
        }
        // The detail path is set only when the parent was found; parent path "003-012-005" and
        // code "002" give "003-012-005-002".
        if(sub_acc!=null){
            det.setFull_Path_Details(sub_acc.getFull_Path_SubAccount()+"-"+ det.getCod_Details());
        }
        det.setSql_connection(session.getCnn_sql());
        det.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = det.addToDB();
        if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS ){
            return status.toString();
        }
        // After a successful insert the new id is read back on the same connection so the JSON
        // includes it.
        det.setId_Sub_Accounts_Details(det._getLastInsertIDInConnection());
        return det.toJsonString();
    }
    
    /**
     * Builds and inserts a detail using the caller's code and description as given. Its path comes
     * from this object's current full_Path_SubAccount field, not from a reload. With no web
     * session nothing is inserted and null is returned.
     */
    public Sub_Accounts_Details _addNewSubAccountDetails(String newcode, String description){
        Sub_Accounts_Details det=null;
        if(getWeb_Session()!=null){
        det = new Sub_Accounts_Details();
        det.setId_Sub_Accounts(getId_Sub_Accounts());
        det.setCod_Details(newcode);
        det.setDescription(description);
        det.setFull_Path_Details(getFull_Path_SubAccount()+"-"+newcode);
        det.setSql_connection(getSql_connection());
        det.setWeb_Session(getWeb_Session());
        det.addToDB();
        }
        return det;
    }
    
    /**
     * Finds the detail with the given code under this sub-account and loads it as a full record.
     * Returns null when there is no web session or no match, or when a logged SQL error occurs.
     */
    public Sub_Accounts_Details _getSubAccountDetails(String newcode){
        if(getWeb_Session()!=null){
        Sub_Accounts_Details det = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = getSql_connection().prepareStatement("select id_Sub_Accounts_Details\n"
                    + "FROM Sub_Accounts_Details \n"
                    + "where id_Sub_Accounts =? and cod_Details =?");
            st.setString(1, getId_Sub_Accounts());
            st.setString(2, newcode);
            rs = st.executeQuery();
            // Stops at the first matching id whose record loads; once det is set, later rows are
            // skipped.
            while (det == null && rs.next()) {
                det = (Sub_Accounts_Details) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), Sub_Accounts_Details.class, "id_Sub_Accounts_Details", rs.getString("id_Sub_Accounts_Details"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Sub_Accounts.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (rs != null) rs.close();
                if (st != null) st.close();
            } catch (SQLException ex) {
                Logger.getLogger(Sub_Accounts.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return det;
        }
        return null;
    }

    @Override
    public List<Class> _getClassDependentTable() {
        // Returns a list holding only Accounts.class.
        List<Class> lista = new ArrayList<Class>();
        lista.add(Accounts.class);
        return lista;
    }
    
}
