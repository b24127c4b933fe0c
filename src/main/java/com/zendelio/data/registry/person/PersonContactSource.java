/*
 * Stored record for one contact source: an id, a short source name of size 254 and a longer
 * description of size 500. All three are strings that start as "", so an unset field reads back
 * empty rather than null. Each field is reached only through a plain getter and setter.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.List;

/**
 * Where a contact came from (Tipologia Fonti Contatti). CustomersAndSuppliers.contactSource holds
 * the chosen source.
 */
public class PersonContactSource extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PersonContactSource = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String source = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String sourceDescription = "";

    public String getId_PersonContactSource() {
        return id_PersonContactSource;
    }

    public void setId_PersonContactSource(String id_PersonContactSource) {
        this.id_PersonContactSource = id_PersonContactSource;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceDescription() {
        return sourceDescription;
    }

    public void setSourceDescription(String sourceDescription) {
        this.sourceDescription = sourceDescription;
    }

    /**
     * Returns null instead of a list, so no dependent table class is declared here, unlike the
     * shipping-address and contact-detail records.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
