/*
 * Stand-in for the data-bank module class State, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.locality;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the states: a code and its description.
 */
public class State extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_State = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codState = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionState = "";

    public String getId_State() {
        return id_State;
    }

    public void setId_State(String id_State) {
        this.id_State = id_State;
    }

    public String getCodState() {
        return codState;
    }

    public void setCodState(String codState) {
        this.codState = codState;
    }

    public String getDescriptionState() {
        return descriptionState;
    }

    public void setDescriptionState(String descriptionState) {
        this.descriptionState = descriptionState;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
