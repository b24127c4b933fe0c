/*
 * Lists orders that are not COMPLETE and have at least one non-deleted line matching a where
 * clause passed in at call time. The SQL is built per call in getInstantSQLQueryNoGroupControll.
 * Each JSON record is then given the customer description and the movement type description,
 * looked up by code.
 */
package com.zendelio.data.orderman;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QOrderManagmentLeftOver extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        try {
            OrderMovementType ordertype = (OrderMovementType) INFactoryRecords.getNewIstance(web_session).getSingleRecordObject(web_session.getCnn_sql(), OrderMovementType.class, "codMovement", rs.getString("orderTypeCode"));
            // Both lookups run for every row. The type description is written only when the
            // customer was found, and the same customer description goes under two keys.
            CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(web_session).getSingleRecordObject(web_session.getCnn_sql(), CustomersAndSuppliers.class, "personCode", rs.getString("personCode"));
            if (person != null) {
                recordToPut.put("personDescription", person.getPersonFullDescription());
                recordToPut.put("personFullDescription", person.getPersonFullDescription());
                if (ordertype != null) {
                    recordToPut.put("orderTypeDescription", ordertype.getOrderDescription());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(QOrderManagmentLeftOver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns an empty string; the SQL is written in getInstantSQLQueryNoGroupControll below.
     */
    public String getPersonalSQLQuery() {
        return "";
    }

    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, String remoteWhereClausule) {
        INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {
            public String getSQLScript() {
                // The remote clause loses its first lowercase "where" and is placed inside the
                // subquery on OrderManagmentList, followed by the record_deleted test. For
                // example, "where codTot='A1'" becomes "where  codTot='A1' and record_deleted =
                // FALSE". The order id is aliased as id_QOrderManagmentLeftOver.
                String sql = "Select gm.id_OrderManagment as id_QOrderManagmentLeftOver,gm.orderCode as orderCode,gm.orderDate as orderDate,gm.record_deleted as record_deleted,gm.orderTypeCode as orderTypeCode ,gm.personCode as personCode,gm.orderStatus as orderStatus,gm.orderTotalPriceVAT as orderTotalPriceVAT, gm.paymentVerified as paymentVerified\n"
                        + "from OrderManagment gm \n"
                        + "where gm.id_OrderManagment in (Select gml.id_OrderManagment from OrderManagmentList gml where " + (remoteWhereClausule.isEmpty() ? "" : "" + remoteWhereClausule.replaceFirst("where", "") + "") + " and record_deleted = FALSE)\n"
                        + "and gm. orderStatus <> 'COMPLETE' ";
                return sql;
            }
        };
        return schema;
    }

}
