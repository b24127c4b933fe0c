/*
 * A stored person type: a type name, a note, a row color and a subaccount code selector, all saved
 * as string columns with JSON output enabled. It declares no dependent tables.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.List;

public class PersonType extends INBaseRecord {
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PersonType = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String personType = "";
    
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String typeNote = "";
    
    /**
     * colorRow and selectSubAccountCod are plain saved strings; nothing here reads or checks their
     * content.
     */
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String colorRow = "";
    
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String selectSubAccountCod = "";

    public String getColorRow() {
        return colorRow;
    }

    public void setColorRow(String colorRow) {
        this.colorRow = colorRow;
    }

    public String getSelectSubAccountCod() {
        return selectSubAccountCod;
    }

    public void setSelectSubAccountCod(String selectSubAccountCod) {
        this.selectSubAccountCod = selectSubAccountCod;
    }

    

    
    
    public String getId_PersonType() {
        return id_PersonType;
    }

    public void setId_PersonType(String id_PersonType) {
        this.id_PersonType = id_PersonType;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getTypeNote() {
        return typeNote;
    }

    public void setTypeNote(String typeNote) {
        this.typeNote = typeNote;
    }



    /**
     * Returns null rather than an empty list, so a caller that iterates the result must check for
     * null first.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
    
    
    
}
