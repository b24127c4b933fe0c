/*
 * Stand-in for the data-bank module class StripeMethod, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.stripe;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Code table of the online payment methods: a code and its description.
 */
public class StripeMethod extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_StripeMethod = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String codStripeMethod = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String descriptionStripeMethod = "";

    public String getId_StripeMethod() {
        return id_StripeMethod;
    }

    public void setId_StripeMethod(String id_StripeMethod) {
        this.id_StripeMethod = id_StripeMethod;
    }

    public String getCodStripeMethod() {
        return codStripeMethod;
    }

    public void setCodStripeMethod(String codStripeMethod) {
        this.codStripeMethod = codStripeMethod;
    }

    public String getDescriptionStripeMethod() {
        return descriptionStripeMethod;
    }

    public void setDescriptionStripeMethod(String descriptionStripeMethod) {
        this.descriptionStripeMethod = descriptionStripeMethod;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
