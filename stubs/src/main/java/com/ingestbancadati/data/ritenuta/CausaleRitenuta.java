/*
 * Stand-in for the data-bank module class CausaleRitenuta, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.ritenuta;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the withholding tax payment reasons: a code and its description.
 */
public class CausaleRitenuta extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_CausaleRitenuta = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codCausaleRitenuta = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionCausaleRitenuta = "";

    public String getId_CausaleRitenuta() {
        return id_CausaleRitenuta;
    }

    public void setId_CausaleRitenuta(String id_CausaleRitenuta) {
        this.id_CausaleRitenuta = id_CausaleRitenuta;
    }

    public String getCodCausaleRitenuta() {
        return codCausaleRitenuta;
    }

    public void setCodCausaleRitenuta(String codCausaleRitenuta) {
        this.codCausaleRitenuta = codCausaleRitenuta;
    }

    public String getDescriptionCausaleRitenuta() {
        return descriptionCausaleRitenuta;
    }

    public void setDescriptionCausaleRitenuta(String descriptionCausaleRitenuta) {
        this.descriptionCausaleRitenuta = descriptionCausaleRitenuta;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
