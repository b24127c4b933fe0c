/*
 * Stores a top-level chart-of-accounts record and creates child Accounts rows under it. Before
 * insert, beforeRecordInsert replaces cod_Master with the next three-digit code after the highest
 * non-deleted one. _getNewAccounts, a web-exposed call, numbers a new Accounts row the same way,
 * but only within one master, and stores it with a path built from the master's code. Both
 * generators share setCodetogeneretor for zero-padding and need a live SQL connection.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Master extends INBaseRecord{

    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Master="";   
    
    @INAnnClass(save = "1", type = 2,  size=2048,
      json_Include ="1")
    private String cod_Master="";   
   
    @INAnnClass(save = "1", type = 2,  size=2048,
         json_Include ="1")
    private String description="";  
    
    @INAnnClass(save = "1", type = 2,  size=2048,
         json_Include ="1")
    private String master_type="";


    /**
     * @return the id_Master
     */
    public String getId_Master() {
        return id_Master;
    }

    /**
     * @param id_Master the id_Master to set
     */
    public void setId_Master(String id_Master) {
        this.id_Master = id_Master;
    }

    /**
     * @return the cod_Master
     */
    public String getCod_Master() {
        return cod_Master;
    }

    /**
     * @param cod_Master the cod_Master to set
     */
    public void setCod_Master(String cod_Master) {
        this.cod_Master = cod_Master;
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
     * @return the master_type
     */
    public String getMaster_type() {
        return master_type;
    }

    /**
     * @param master_type the master_type to set
     */
    public void setMaster_type(String master_type) {
        this.master_type = master_type;
    }
    
    @Override
    public void beforeRecordInsert() {
       // Runs just before insert and overwrites whatever cod_Master the caller set, so the stored
       // code comes from the generator; getSql_connection() must already be set by then.
       setCod_Master(generateCodeMaster());
    }

     /**
      * Takes the highest cod_Master among non-deleted rows, reads it as an int and returns the
      * next value padded to three digits. With no rows MAX gives SQL NULL, getInt yields 0, and
      * the result is "001"; a maximum of "041" gives "042". If the query or read throws, the error
      * is logged and an empty string is returned.
      */
     private String generateCodeMaster(){
    String code="";
          try (Statement st= getSql_connection().createStatement()) {
           ResultSet rs= st.executeQuery("select MAX(m.cod_Master) as code\n" +
                                         "FROM Master m \n"+
                                         "where m.record_deleted =FALSE ");
                                       
           if(rs!=null){
               if(rs.next()){
                   int numeroCod = rs.getInt("code");
                   code = setCodetogeneretor(numeroCod+1);  
                   return code;
               }
           }else{
               code = "001";  
           }
           rs.close();
           st.close();
          } catch (SQLException ex) {
           Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
       }
       return code;
      
    }

    /**
     * Same scheme as generateCodeMaster, but the maximum covers only non-deleted Accounts rows of
     * the given master, so each master numbers its accounts from "001" independently.
     */
    private String generateCodeAccount(Connection cnn,String id_master) {
         String code="";
        try (PreparedStatement st = cnn.prepareStatement("select MAX(a.cod_Accounts ) as code\n"
                    + "FROM Accounts a \n"
                    + "where a.record_deleted =FALSE and a.id_Master =?")) {
            st.setString(1, id_master);
            ResultSet rs = st.executeQuery();

            if (rs != null) {
                if (rs.next()) {
                    int numeroCod = rs.getInt("code");
                    code = setCodetogeneretor(numeroCod + 1);
                    return code;
                }
            } else {
                code = "001";
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(Master.class.getName()).log(Level.SEVERE, null, ex);
        }
        return code;
    }
    
    /**
     * Left-pads to three digits: 7 gives "007", 42 gives "042", and 100 or more is kept as is, so
     * 1234 gives "1234".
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

    @Override
    public List<Class> _getClassDependentTable() {
    return null;
    }
    
    /**
     * Creates the next Accounts row under the master named by the id_Master request parameter and
     * returns it as JSON, or a status string on failure.
     */
    @INAnnClass(exposeOnWeb=true)
    public String _getNewAccounts(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        String rest ="";
        String str_id_master = param.getNoNullParamValue("id_Master");
        Master mas= (Master) session.getLastSoftUpdateRecord(Master.class, str_id_master);
        Accounts acc = new Accounts();
        acc.setId_Master(str_id_master);
        acc.setCod_Accounts(generateCodeAccount(session.getCnn_sql(), str_id_master));
        // An empty code means the generator hit a SQL error, so SQL_UPDATE_ERROR is returned
        // before anything is inserted.
        if(acc.getCod_Accounts().isEmpty()){
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
        }
        // The path is set only when the master was found; master code "003" and account code "012"
        // give "003-012".
        if(mas!=null){
            acc.setFullPathAccount(mas.getCod_Master()+"-"+acc.getCod_Accounts());
        }
        // The same session connection used to generate the code is attached, together with the
        // session, before addToDB.
        acc.setSql_connection(session.getCnn_sql());
        acc.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = acc.addToDB();
        if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS ){
            return status.toString();
        }
        // After a successful insert the new id is read back on that connection so the returned
        // JSON carries it.
        acc.setId_Accounts(acc._getLastInsertIDInConnection());
        return acc.toJsonString();
    }
}
