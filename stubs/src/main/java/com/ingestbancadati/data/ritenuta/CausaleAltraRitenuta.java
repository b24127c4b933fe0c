/*
 * Stand-in for the data-bank module class CausaleAltraRitenuta, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.ritenuta;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the payment reasons of the other withholding taxes: a code and its description.
 */
public class CausaleAltraRitenuta extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_CausaleAltraRitenuta = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codCausaleAltraRitenuta = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionCausaleAltraRitenuta = "";

    public String getId_CausaleAltraRitenuta() {
        return id_CausaleAltraRitenuta;
    }

    public void setId_CausaleAltraRitenuta(String id_CausaleAltraRitenuta) {
        this.id_CausaleAltraRitenuta = id_CausaleAltraRitenuta;
    }

    public String getCodCausaleAltraRitenuta() {
        return codCausaleAltraRitenuta;
    }

    public void setCodCausaleAltraRitenuta(String codCausaleAltraRitenuta) {
        this.codCausaleAltraRitenuta = codCausaleAltraRitenuta;
    }

    public String getDescriptionCausaleAltraRitenuta() {
        return descriptionCausaleAltraRitenuta;
    }

    public void setDescriptionCausaleAltraRitenuta(String descriptionCausaleAltraRitenuta) {
        this.descriptionCausaleAltraRitenuta = descriptionCausaleAltraRitenuta;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
