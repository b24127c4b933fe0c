/*
 * Holds a directive header identified by cod_First_Note_Directives. Its formula rows live in
 * First_Note_Directives_List and are found by id_First_Note_Directives when a first note builds
 * its rows. The web-exposed _getNewDirectivesList adds a blank formula row to a directive and
 * returns it as JSON.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class First_Note_Directives extends INBaseRecord {

    public First_Note_Directives() {
    }
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_First_Note_Directives = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String cod_First_Note_Directives = "";
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 6, size = 2048, json_Include = "1")
    private String moviment_Type = "";
    @INAnnClass(save = "1", type = 6, size = 2048, json_Include = "1")
    private String full_Path_Code = "";

    public String getId_First_Note_Directives() {
        return id_First_Note_Directives;
    }

    public void setId_First_Note_Directives(String id_First_Note_Directives) {
        this.id_First_Note_Directives = id_First_Note_Directives;
    }

    public String getCod_First_Note_Directives() {
        return cod_First_Note_Directives;
    }

    public void setCod_First_Note_Directives(String cod_First_Note_Directives) {
        this.cod_First_Note_Directives = cod_First_Note_Directives;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMoviment_Type() {
        return moviment_Type;
    }

    public void setMoviment_Type(String moviment_Type) {
        this.moviment_Type = moviment_Type;
    }

    public String getFull_Path_Code() {
        return full_Path_Code;
    }

    public void setFull_Path_Code(String full_Path_Code) {
        this.full_Path_Code = full_Path_Code;
    }

    /**
     * Strips single quotes from the id_First_Note_Directives parameter and inserts a blank row
     * under that directive through the session's connection. It then reads the generated id back
     * from that connection so the returned JSON includes it. On a failed insert, the status text
     * is returned instead.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDirectivesList(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String rest = "";
        String str_id_First_Note_Directives = param.getNoNullParamValue("id_First_Note_Directives");
        First_Note_Directives_List directives_List = new First_Note_Directives_List();
        directives_List.setId_First_Note_Directives(str_id_First_Note_Directives.replaceAll("'", ""));

        directives_List.setSql_connection(session.getCnn_sql());
        directives_List.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = directives_List.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        } else {
            directives_List.setId_First_Note_Directives_List(directives_List._getLastInsertIDInConnection());
            rest = directives_List.toJsonString();
        }

        return rest;

    }
    
     @Override
    public List<Class> _getClassDependentTable() {
     return null;
}
}
