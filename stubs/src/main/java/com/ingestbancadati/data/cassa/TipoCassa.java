/*
 * Stand-in for the data-bank module class TipoCassa, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.cassa;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the pension fund types (tipo cassa) of electronic invoices: a code and its description.
 */
public class TipoCassa extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_TipoCassa = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codTipoCassa = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionTipoCassa = "";

    public String getId_TipoCassa() {
        return id_TipoCassa;
    }

    public void setId_TipoCassa(String id_TipoCassa) {
        this.id_TipoCassa = id_TipoCassa;
    }

    public String getCodTipoCassa() {
        return codTipoCassa;
    }

    public void setCodTipoCassa(String codTipoCassa) {
        this.codTipoCassa = codTipoCassa;
    }

    public String getDescriptionTipoCassa() {
        return descriptionTipoCassa;
    }

    public void setDescriptionTipoCassa(String descriptionTipoCassa) {
        this.descriptionTipoCassa = descriptionTipoCassa;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
