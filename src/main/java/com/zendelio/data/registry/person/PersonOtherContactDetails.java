/*
 * Stored record for one extra contact of a customer or supplier, tied to its owner through the
 * indexed id_CustomersAndSuppliers string. It keeps the contact type, a free description and the
 * contact value itself. Every field starts as "", so unset values read back empty rather than
 * null. Only _getClassDependentTable has logic: it returns CustomersAndSuppliers as its single
 * dependent-table class.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A further phone number, e-mail or other contact of a customer or supplier. Created by
 * CustomersAndSuppliers._getNewContactDetails.
 */
public class PersonOtherContactDetails extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PersonOtherContactDetails = "";

    /**
     * Owner key, indexed so that all rows of one owner can be found by it; nothing here makes it
     * unique, so one owner can have many rows.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_CustomersAndSuppliers = "";

    /**
     * One of CELLULARE, FISSO, E-MAIL, PEC, OTHER (the form's choices).
     */
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String contactType = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String contactDescription = "";

    /**
     * The contact value itself, for example the number or the mail address, up to size 500.
     */
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String contactDetails = "";

    public String getId_PersonOtherContactDetails() {
        return id_PersonOtherContactDetails;
    }

    public void setId_PersonOtherContactDetails(String id_PersonOtherContactDetails) {
        this.id_PersonOtherContactDetails = id_PersonOtherContactDetails;
    }

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(String contactDetails) {
        this.contactDetails = contactDetails;
    }

    /**
     * Builds a fresh one-element list on every call, so a caller that changes the list affects no
     * other call.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<>();
        lista.add(CustomersAndSuppliers.class);
        return lista;
    }
}
