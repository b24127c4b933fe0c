/*
 * Looks up one CustomersAndSuppliers record through a session: by personCode, by record id, by a
 * given user name, or by the session's current web user. Each call makes a new record factory with
 * its second argument set to true and returns the record it yields. The two user-name lookups
 * search the inceptiumUser column that InceptiumUserEvent fills when a web user is created.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;

public class PersonUtility {

    /**
     * Set once by the constructor; all four lookups use its connection.
     */
    INWebSession session;

    public PersonUtility(INWebSession session) {
        this.session = session;
    }

    public static PersonUtility getNewInstance(INWebSession session) {
        return new PersonUtility(session);
    }
    
    public CustomersAndSuppliers getPersonFromPersonCode(String personCode){
        CustomersAndSuppliers person = (CustomersAndSuppliers)INFactoryRecords.getNewIstance(session, true).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "personCode", personCode);
        return person;
    }
    
    public CustomersAndSuppliers getPersonFromID(String id_CustomersAndSuppliers){
        CustomersAndSuppliers person = (CustomersAndSuppliers)INFactoryRecords.getNewIstance(session, true).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "id_CustomersAndSuppliers", id_CustomersAndSuppliers);
        return person;
    }
    
    /**
     * Takes the user name from the session itself, so it finds the person made for the logged-in
     * web user.
     */
    public CustomersAndSuppliers getPersonFromCurrentInceptiumUser(){
        CustomersAndSuppliers person = (CustomersAndSuppliers)INFactoryRecords.getNewIstance(session, true).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", session.getCurrentWebUserStr());
        return person;
    }
    
    public CustomersAndSuppliers getPersonFromInceptiumUser(String user){
        CustomersAndSuppliers person = (CustomersAndSuppliers)INFactoryRecords.getNewIstance(session, true).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", user);
        return person;
    }
    
    
}
