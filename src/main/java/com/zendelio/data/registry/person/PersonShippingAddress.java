/*
 * Stored record for one shipping address of a customer or supplier, tied to its owner through the
 * indexed id_CustomersAndSuppliers string. It keeps street, postal code, city, province, nation
 * and a note. All are strings that start as "", so a partly filled address reads back with empty
 * parts rather than nulls. The accessors only copy values in and out. _getClassDependentTable is
 * the one method with logic and returns CustomersAndSuppliers as the single dependent-table class.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A shipping address of a customer or supplier. Created by
 * CustomersAndSuppliers._getNewPersonShipping; carts and orders name it by id.
 */
public class PersonShippingAddress extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PersonShippingAddress = "";

    /**
     * Owner key, indexed; nothing here makes it unique, so one owner can keep several addresses.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_CustomersAndSuppliers = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String shippingStreet = "";

    /**
     * Postal code and province share the short size 50, while city and nation get 254 and street
     * gets 500.
     */
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String shippingPostalCode = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String shippingCity = "";

    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1")
    private String shippingProvince = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String shippingNation = "";

    /**
     * The note is the only field declared with type 6 and no size; every other field uses type 2.
     */
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String shippingNote = "";

    public String getId_PersonShippingAddress() {
        return id_PersonShippingAddress;
    }

    public void setId_PersonShippingAddress(String id_PersonShippingAddress) {
        this.id_PersonShippingAddress = id_PersonShippingAddress;
    }

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public String getShippingStreet() {
        return shippingStreet;
    }

    public void setShippingStreet(String shippingStreet) {
        this.shippingStreet = shippingStreet;
    }

    public String getShippingPostalCode() {
        return shippingPostalCode;
    }

    public void setShippingPostalCode(String shippingPostalCode) {
        this.shippingPostalCode = shippingPostalCode;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public void setShippingCity(String shippingCity) {
        this.shippingCity = shippingCity;
    }

    public String getShippingProvince() {
        return shippingProvince;
    }

    public void setShippingProvince(String shippingProvince) {
        this.shippingProvince = shippingProvince;
    }

    public String getShippingNation() {
        return shippingNation;
    }

    public void setShippingNation(String shippingNation) {
        this.shippingNation = shippingNation;
    }

    public String getShippingNote() {
        return shippingNote;
    }

    public void setShippingNote(String shippingNote) {
        this.shippingNote = shippingNote;
    }

    /**
     * Returns a new list on each call, with CustomersAndSuppliers as its only entry.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<>();
        lista.add(CustomersAndSuppliers.class);
        return lista;
    }
}
