/*
 * Keeps CustomersAndSuppliers records in step with web user events: insert, update and delete.
 * Insert creates a person keyed by the user name in the inceptiumUser column, but only if none
 * exists yet. Update copies the profile fields onto that existing person and then links it under
 * the person of the user who sent the invitation, through a ListDependedPerson row. Delete
 * receives no session, so it opens an admin session through the bridge, soft-deletes the person
 * and closes that session. Every handler catches and logs its own exceptions, so a failure here
 * never reaches the caller of the event.
 */
package com.zendelio.data.registry.person;

import com.zendelio.AppZendelio;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.db.model.user.event.WebUserEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

public class InceptiumUserEvent implements WebUserEvent {

    public void AfterUserInsert(WebUsers user, INWebSession session) {
        try {

            System.out.println("com.zendelio.data.registry.person.InceptiumUserEvent.AfterUserInsert()");

            // Lookup is by the inceptiumUser column, so a repeated insert event for the same user
            // finds the earlier person and creates nothing.
            CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", user.getUser());
            if (person == null) {
                person = new CustomersAndSuppliers();
                person.setSql_connection(session.getCnn_sql());
                person.setWeb_Session(session);
                person.setInceptiumUser(user.getUser());
                person.setPersonName(user.getUser_name());
                person.setPersonSurname(user.getUser_surname());
                person.setEmailAddress(user.getUser_email());
                person.setPhoneNumber(user.getUser_phone_number());
                // The fixed type IN_WEBUSER marks persons created from web users; the update
                // handler writes it again.
                person.setPersonType("IN_WEBUSER");
                // The share lists hold the user name followed by a colon, so user "abc" gives
                // "abc:".
                person.setShareWith(user.getUser() + ":");
                person.setShareUserUpdate(user.getUser() + ":");
                // The connection and session are set on the new record before addToDB runs.
                person.addToDB();
            }

        } catch (Exception ex) {
            Logger.getLogger(InceptiumUserEvent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void AfterUserUpdate(WebUsers user, INWebSession session) {

        try {

            System.out.println("com.zendelio.data.registry.person.InceptiumUserEvent.AfterUserUpdate()");

            // With a null session nothing is read or written.
            if (session != null) {
                CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", user.getUser());
                // Update only changes an existing person; if the insert handler never created one,
                // no record is made here. The share fields set on insert are left as they are.
                if (person != null) {
                    person.setSql_connection(session.getCnn_sql());
                    person.setWeb_Session(session);
                    person.setInceptiumUser(user.getUser());
                    person.setPersonName(user.getUser_name());
                    person.setPersonSurname(user.getUser_surname());
                    person.setEmailAddress(user.getUser_email());
                    person.setPhoneNumber(user.getUser_phone_number());
                    person.setPersonType("IN_WEBUSER");
                    person.updateCurrentIDToDB(true);
                    // The link runs after the person is saved and uses that person's personCode as
                    // the dependent code.
                    addDependedPerson(user.getUserWhoSentInvitation(), person, session);
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(InceptiumUserEvent.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Links persontoadd under the person whose inceptiumUser is userWhoSent. An empty userWhoSent
     * or an unknown inviter adds nothing. The existing-link check on parent id and child code
     * keeps repeated updates from adding duplicate rows.
     */
    private void addDependedPerson(String userWhoSent, CustomersAndSuppliers persontoadd, INWebSession session) {
        try {

            System.out.println("com.zendelio.data.registry.person.InceptiumUserEvent.addDependedPerson() - user who sent" + userWhoSent);
            if (!userWhoSent.isEmpty()) {

                CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", userWhoSent);
                System.out.println("com.zendelio.data.registry.person.InceptiumUserEvent.addDependedPerson() - " + person);
                if (person != null) {

                    ListDependedPerson ldp = (ListDependedPerson) INFactoryRecords.getNewIstance(session).getSingleRecordObject(ListDependedPerson.class, "where id_CustomersAndSuppliers='" + person.getId_CustomersAndSuppliers() + "' and personCode='" + persontoadd.getPersonCode() + "'");
                    if (ldp == null) {
                        ldp = new ListDependedPerson();
                        ldp.setId_CustomersAndSuppliers(person.getId_CustomersAndSuppliers());
                        ldp.setPersonCode(persontoadd.getPersonCode());
                        // companyCode stores the inviter's own personCode, next to the inviter's
                        // record id.
                        ldp.setCompanyCode(person.getPersonCode());
                        ldp.setSql_connection(session.getCnn_sql());
                        ldp.setWeb_Session(session);
                        ldp.addToDB();
                    }

                }

            }

        } catch (Exception ex) {
            Logger.getLogger(InceptiumUserEvent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void AfterUserDeleted(WebUsers user, String incepitumID) {

        try {

            System.out.println("com.zendelio.data.registry.person.InceptiumUserEvent.AfterUserUpdate()");
            // The request carries the given id and "1800" as its parameters; the returned object
            // is the session used below.
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]{incepitumID, "1800"}, "");

            INWebSession session = (INWebSession) req.getReturnedObject();

            if (session != null) {
                try {
                    // The app is set on the new session before any record lookup runs through it.
                    session.setCurrentApp(new AppZendelio());
                    CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", user.getUser());
                    if (person != null) {
                        // Soft delete marks the record instead of removing it; the view queries
                        // elsewhere filter on record_deleted = false.
                        person.deleteRecordSoft();
                    }
                } finally {
                    // The finally block closes the opened session even when the lookup or the
                    // delete throws.
                    session.close();
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(InceptiumUserEvent.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
