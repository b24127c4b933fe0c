/*
 * Adds, updates and deletes web user luca through host commands, and after each step reads his
 * contact row from CustomersAndSuppliers.
 */
package com.zendelio;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A web user added, changed and deleted: InceptiumUserEvent keeps his contact in step. */
class UserEventTest {

    /**
     * concat_ws leaves NULL values out, so the empty slots in the expected strings are empty
     * values.
     */
    static final String CONTACT = "select concat_ws('|', personName, personSurname, emailAddress, personType, shareWith, record_deleted)"
            + " from CustomersAndSuppliers where inceptiumUser='luca'";

    @Test
    void aWebUsersContactFollowsHim() throws Exception {
        TestHost host = TestHost.fresh();
        assertTrue(host.run("user add luca user_name=Luca").contains("user luca added: SQL_UPDATE_SUCCESS"));
        assertEquals("Luca|||IN_WEBUSER|luca:|0", TestHost.value(CONTACT));
        host.run("user update luca user_surname=Bianchi user_email=luca@example.com");
        assertEquals("Luca|Bianchi|luca@example.com|IN_WEBUSER|luca:|0", TestHost.value(CONTACT));
        host.run("user delete luca");
        assertEquals("1", TestHost.value("select record_deleted from CustomersAndSuppliers where inceptiumUser='luca'"));
        // Deletion only sets record_deleted to 1; the row stays, so the count is still one.
        assertEquals("1", TestHost.value("select count(*) from CustomersAndSuppliers where inceptiumUser='luca'"));
        host.host.stop();
    }
}
