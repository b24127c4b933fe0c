/*
 * A stored link from a parent person, held by its record id, to a dependent person, held by
 * personCode, with companyCode as the parent's code when InceptiumUserEvent creates the link. The
 * dependent's full description and type are not saved. They are refilled on each load by looking
 * up the dependent in CustomersAndSuppliers by personCode, so they follow the current person data.
 * The class declares CustomersAndSuppliers as the table it depends on.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

public class ListDependedPerson extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ListDependedPerson = "";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_CustomersAndSuppliers = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String companyCode = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String personCode = "";
    
    /**
     * save = "0" keeps this field and personType out of storage; both are only filled in memory
     * after load.
     */
    @INAnnClass(save = "0", type = 2, size = 500, json_Include = "1")
    private String personFullDescription = "";
    
    @INAnnClass(save = "0", type = 2, size = 50, json_Include = "1")
    private String personType = "";

    public String getId_ListDependedPerson() {
        return id_ListDependedPerson;
    }

    public void setId_ListDependedPerson(String id_ListDependedPerson) {
        this.id_ListDependedPerson = id_ListDependedPerson;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public String getPersonFullDescription() {
        return personFullDescription;
    }

    public void setPersonFullDescription(String personFullDescription) {
        this.personFullDescription = personFullDescription;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    /**
     * Runs after each load, so the two unsaved fields are ready before the record is serialized.
     */
    @Override
    public void afterRecordLoad() {
        
        //Aggiorno dinamicamente il nome della persona dipendente e la tipologia del contatto
        updatevirtualfield();
        
    }
    
    /**
     * Uses the record's own session and connection. If no person has this personCode, both fields
     * keep their earlier values, which are empty by default.
     */
    private void updatevirtualfield(){
        
        CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), CustomersAndSuppliers.class, "personCode", getPersonCode());
                if (person != null) {
                    personFullDescription = person.getPersonFullDescription();
                    personType = person.getPersonType();
                }
        
    }

    /**
     * Builds a new one-element list on every call, naming CustomersAndSuppliers as the table this
     * record depends on.
     */
    public List<Class> _getClassDependentTable() {
        
        List <Class>lista = new ArrayList<>();
        lista.add(CustomersAndSuppliers.class);
        return lista;
        
    }
            
    
    
}
