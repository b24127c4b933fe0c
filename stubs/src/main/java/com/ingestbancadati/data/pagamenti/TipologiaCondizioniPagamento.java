/*
 * Stand-in for the data-bank module class TipologiaCondizioniPagamento, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.pagamenti;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the payment conditions of electronic invoices: a code and its description.
 */
public class TipologiaCondizioniPagamento extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_TipologiaCondizioniPagamento = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codTipologiaCondizioniPagamento = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionTipologiaCondizioniPagamento = "";

    public String getId_TipologiaCondizioniPagamento() {
        return id_TipologiaCondizioniPagamento;
    }

    public void setId_TipologiaCondizioniPagamento(String id_TipologiaCondizioniPagamento) {
        this.id_TipologiaCondizioniPagamento = id_TipologiaCondizioniPagamento;
    }

    public String getCodTipologiaCondizioniPagamento() {
        return codTipologiaCondizioniPagamento;
    }

    public void setCodTipologiaCondizioniPagamento(String codTipologiaCondizioniPagamento) {
        this.codTipologiaCondizioniPagamento = codTipologiaCondizioniPagamento;
    }

    public String getDescriptionTipologiaCondizioniPagamento() {
        return descriptionTipologiaCondizioniPagamento;
    }

    public void setDescriptionTipologiaCondizioniPagamento(String descriptionTipologiaCondizioniPagamento) {
        this.descriptionTipologiaCondizioniPagamento = descriptionTipologiaCondizioniPagamento;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
