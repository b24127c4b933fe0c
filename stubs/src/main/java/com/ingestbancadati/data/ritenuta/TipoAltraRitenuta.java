/*
 * Stand-in for the data-bank module class TipoAltraRitenuta, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.ritenuta;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the other withholding tax types: a code and its description.
 */
public class TipoAltraRitenuta extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_TipoAltraRitenuta = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codTipoAltraRitenuta = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionTipoAltraRitenuta = "";

    public String getId_TipoAltraRitenuta() {
        return id_TipoAltraRitenuta;
    }

    public void setId_TipoAltraRitenuta(String id_TipoAltraRitenuta) {
        this.id_TipoAltraRitenuta = id_TipoAltraRitenuta;
    }

    public String getCodTipoAltraRitenuta() {
        return codTipoAltraRitenuta;
    }

    public void setCodTipoAltraRitenuta(String codTipoAltraRitenuta) {
        this.codTipoAltraRitenuta = codTipoAltraRitenuta;
    }

    public String getDescriptionTipoAltraRitenuta() {
        return descriptionTipoAltraRitenuta;
    }

    public void setDescriptionTipoAltraRitenuta(String descriptionTipoAltraRitenuta) {
        this.descriptionTipoAltraRitenuta = descriptionTipoAltraRitenuta;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
