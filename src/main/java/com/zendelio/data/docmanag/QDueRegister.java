/*
 * Defines the due-register view of documents that are not deleted, giving each document row the
 * full description of its customer or supplier as personDescription.
 */
package com.zendelio.data.docmanag;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QDueRegister extends INQueryView {

    /* Personalizzazione della query */
    @Override
    public String getPersonalSQLQuery() {
        // Only dm.* and personDescription are selected. Every join is a left join, so a document
        // with no matching live person still appears, with a null personDescription.
        return "select dm.*,\n"
                + "cas.personFullDescription as personDescription\n"
                + "from DocumentManagement dm \n"
                + "left join DocumentMovmentType dmt on \n"
                + "dm.movementCode = dmt.codMovement AND dm.record_deleted =false AND dmt.record_deleted = FALSE \n"
                + "left join CustomersAndSuppliers cas on\n"
                + "cas.personCode = dm.personCode and cas.record_deleted =FALSE and dm.record_deleted =FALSE \n"
                + "left join UserCartPaymentType ucpt on \n"
                + "ucpt.codPaymentType = dm.codPaymentType and ucpt.record_deleted = false AND dm.record_deleted = FALSE \n"
                + "left join InputeUnit iu on \n"
                + "iu.id_InputeUnit = dm.id_InputeUnit and iu.record_deleted = false = dm.record_deleted = FALSE \n"
                + "where dm.record_deleted = FALSE ";
    }
}
