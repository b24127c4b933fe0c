/*
 * Stand-in for the data-bank module class TipologiaNaturaIVA, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.natura;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the VAT nature codes: a code and its description.
 */
public class TipologiaNaturaIVA extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_TipologiaNaturaIVA = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codTipologiaNatura = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionTipologiaNatura = "";

    public String getId_TipologiaNaturaIVA() {
        return id_TipologiaNaturaIVA;
    }

    public void setId_TipologiaNaturaIVA(String id_TipologiaNaturaIVA) {
        this.id_TipologiaNaturaIVA = id_TipologiaNaturaIVA;
    }

    public String getCodTipologiaNatura() {
        return codTipologiaNatura;
    }

    public void setCodTipologiaNatura(String codTipologiaNatura) {
        this.codTipologiaNatura = codTipologiaNatura;
    }

    public String getDescriptionTipologiaNatura() {
        return descriptionTipologiaNatura;
    }

    public void setDescriptionTipologiaNatura(String descriptionTipologiaNatura) {
        this.descriptionTipologiaNatura = descriptionTipologiaNatura;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
