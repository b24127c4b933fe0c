/*
 * Represents the lowest level of the chart of accounts, a detail row under one Sub_Accounts
 * record. On each update it rebuilds full_Path_Details from two parts: the stored path of the
 * parent sub-account, loaded by id_Sub_Accounts, and its own cod_Details.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

public class Sub_Accounts_Details extends INBaseRecord

{

    @INAnnClass(save = "1", type = 2,  json_Include ="1")
    private String id_Sub_Accounts_Details="";         
    
    @INAnnClass(save = "1", type = 2,  json_Include ="1")
    private String id_Sub_Accounts="";   
    
    
    @INAnnClass(save = "1", type = 2,  size=2048,json_Include ="1")
    private String description="";  

    @INAnnClass(save = "1", type = 2,  size=256,
         json_Include ="1")
    private String cod_Details="";

    @INAnnClass(save = "1", type = 2,  size=2048,
      json_Include ="1")
    private String details_Type="";
    
    @INAnnClass(save = "1", type = 2,  size=2048,
         json_Include ="1")
    private String full_Path_Details="";  


    /**
     * @return the id_Sub_Accounts_Details
     */
    public String getId_Sub_Accounts_Details() {
        return id_Sub_Accounts_Details;
    }

    /**
     * @param id_Sub_Accounts_Details the id_Sub_Accounts_Details to set
     */
    public void setId_Sub_Accounts_Details(String id_Sub_Accounts_Details) {
        this.id_Sub_Accounts_Details = id_Sub_Accounts_Details;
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
     * @return the cod_Details
     */
    public String getCod_Details() {
        return cod_Details;
    }

    /**
     * @param cod_Details the cod_Details to set
     */
    public void setCod_Details(String cod_Details) {
        this.cod_Details = cod_Details;
    }

    /**
     * @return the details_Type
     */
    public String getDetails_Type() {
        return details_Type;
    }

    /**
     * @param details_Type the details_Type to set
     */
    public void setDetails_Type(String details_Type) {
        this.details_Type = details_Type;
    }

    /**
     * @return the full_Path_Details
     */
    public String getFull_Path_Details() {
        return full_Path_Details;
    }

    /**
     * @param full_Path_Details the full_Path_Details to set
     */
    public void setFull_Path_Details(String full_Path_Details) {
        this.full_Path_Details = full_Path_Details;
    }

    @Override
    public void beforeRecordUpdate() {
        // Runs on every update; if the parent cannot be loaded, the path becomes an empty string,
        // replacing any value set earlier, for example by _getNewDetails.
        setFull_Path_Details(_getFullCode());
    }

    /**
     * Parent path "003-012-005" and code "002" give "003-012-005-002". The parent's stored path is
     * used as read, so it reflects the parent as of that parent's own last update.
     */
    public String _getFullCode() {
        String fullCode="";
        Sub_Accounts code= _getFatherCode();
        if(code!=null)
        fullCode= code.getFull_Path_SubAccount()+"-"+getCod_Details();
        return fullCode;
    } 
     /**
      * Loads the parent by id_Sub_Accounts through INFactoryRecords, using this record's session
      * and connection, then gives it the same session; may return null.
      */
     public Sub_Accounts _getFatherCode(){
       Sub_Accounts sub_acc=  (Sub_Accounts) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), Sub_Accounts.class, "id_Sub_Accounts", id_Sub_Accounts);
        if(sub_acc!=null)
        sub_acc.setWeb_Session(getWeb_Session());
        return sub_acc;
    }

    /**
     * Returns a list holding only Sub_Accounts.class, in the same way Sub_Accounts names Accounts.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(Sub_Accounts.class);
        return lista;
    }
    
}
