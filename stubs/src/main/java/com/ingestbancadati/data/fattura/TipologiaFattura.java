/*
 * Stand-in for the data-bank module class TipologiaFattura, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.fattura;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the electronic invoice document types: a code and its description.
 */
public class TipologiaFattura extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_TipologiaFattura = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codTipologiaFattura = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionTipologiaFattura = "";

    public String getId_TipologiaFattura() {
        return id_TipologiaFattura;
    }

    public void setId_TipologiaFattura(String id_TipologiaFattura) {
        this.id_TipologiaFattura = id_TipologiaFattura;
    }

    public String getCodTipologiaFattura() {
        return codTipologiaFattura;
    }

    public void setCodTipologiaFattura(String codTipologiaFattura) {
        this.codTipologiaFattura = codTipologiaFattura;
    }

    public String getDescriptionTipologiaFattura() {
        return descriptionTipologiaFattura;
    }

    public void setDescriptionTipologiaFattura(String descriptionTipologiaFattura) {
        this.descriptionTipologiaFattura = descriptionTipologiaFattura;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
