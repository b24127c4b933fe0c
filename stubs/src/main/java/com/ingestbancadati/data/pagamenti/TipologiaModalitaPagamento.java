/*
 * Stand-in for the data-bank module class TipologiaModalitaPagamento, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.pagamenti;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the payment methods of electronic invoices: a code and its description.
 */
public class TipologiaModalitaPagamento extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_TipologiaModalitaPagamento = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codTipologiaModalitaPagamento = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionTipologiaModalitaPagamento = "";

    public String getId_TipologiaModalitaPagamento() {
        return id_TipologiaModalitaPagamento;
    }

    public void setId_TipologiaModalitaPagamento(String id_TipologiaModalitaPagamento) {
        this.id_TipologiaModalitaPagamento = id_TipologiaModalitaPagamento;
    }

    public String getCodTipologiaModalitaPagamento() {
        return codTipologiaModalitaPagamento;
    }

    public void setCodTipologiaModalitaPagamento(String codTipologiaModalitaPagamento) {
        this.codTipologiaModalitaPagamento = codTipologiaModalitaPagamento;
    }

    public String getDescriptionTipologiaModalitaPagamento() {
        return descriptionTipologiaModalitaPagamento;
    }

    public void setDescriptionTipologiaModalitaPagamento(String descriptionTipologiaModalitaPagamento) {
        this.descriptionTipologiaModalitaPagamento = descriptionTipologiaModalitaPagamento;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
