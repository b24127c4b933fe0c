/*
 * Stand-in for the data-bank module class RegimeFiscale, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.regimefiscale;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the tax regimes of electronic invoices: a code and its description.
 */
public class RegimeFiscale extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_RegimeFiscale = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codRegimeFiscale = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionRegimeFiscale = "";

    public String getId_RegimeFiscale() {
        return id_RegimeFiscale;
    }

    public void setId_RegimeFiscale(String id_RegimeFiscale) {
        this.id_RegimeFiscale = id_RegimeFiscale;
    }

    public String getCodRegimeFiscale() {
        return codRegimeFiscale;
    }

    public void setCodRegimeFiscale(String codRegimeFiscale) {
        this.codRegimeFiscale = codRegimeFiscale;
    }

    public String getDescriptionRegimeFiscale() {
        return descriptionRegimeFiscale;
    }

    public void setDescriptionRegimeFiscale(String descriptionRegimeFiscale) {
        this.descriptionRegimeFiscale = descriptionRegimeFiscale;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
