/*
 * Stores one computed row of a first note: its note id, an account path and description, and an
 * amount on either the get side or the give side. Rows are either built by
 * First_Note.createFirstNoteList or added blank by its web-exposed _getNewFirstNoteList.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class First_Note_List extends INBaseRecord {

    public First_Note_List() {
    }
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    public String id_First_Note_List = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_First_Note = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    public String descrizione = "";
    /**
     * Both amounts start at zero, so the side that createFirstNoteList does not set stays zero.
     */
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal get = new BigDecimal(0);
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal give =  new BigDecimal(0);
    /**
     * Filled either from the directive row's path or from the person's sub-account path plus the
     * person code. It stays empty when a sub-account row does not match the person.
     */
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    public String cod_Path_Accounts = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    public String cod_Path_Accounts_Description = "";

    public String getId_First_Note_List() {
        return id_First_Note_List;
    }

    public void setId_First_Note_List(String id_First_Note_List) {
        this.id_First_Note_List = id_First_Note_List;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public BigDecimal getGet() {
        return get;
    }

    public void setGet(BigDecimal get) {
        this.get = get;
    }

    public BigDecimal getGive() {
        return give;
    }

    public void setGive(BigDecimal give) {
        this.give = give;
    }

    public String getCod_Path_Accounts() {
        return cod_Path_Accounts;
    }

    public void setCod_Path_Accounts(String cod_Path_Accounts) {
        this.cod_Path_Accounts = cod_Path_Accounts;
    }
    public String getCod_Path_Accounts_Description() {
        return cod_Path_Accounts_Description;
    }

    public void setCod_Path_Accounts_Description(String cod_Path_Accounts_Description) {
        this.cod_Path_Accounts_Description = cod_Path_Accounts_Description;
    }

    public String getId_First_Note() {
        return id_First_Note;
    }

    public void setId_First_Note(String id_First_Note) {
        this.id_First_Note = id_First_Note;
    }

  @Override
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(First_Note.class); 
       return lista;
    }
}
