/*
 * Lists orders newest first with their customer names and movement type description. Each JSON
 * record also gets a distinctiveColor chosen from its orderStatus.
 */
package com.zendelio.data.orderman;

import com.zendelio.data.goodsman.QGoodsManagement;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QOrderManagment extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        try {
            // The status is compared ignoring case. UNREAD, COMPLETE, PARTIALLY_COMPLETE and
            // PENDING each take the colour stored in the session's local storage for
            // OrderManagment under order_dist_color_status_ followed by the status. Any other
            // status gets the fixed colour #ffe482. For example, "pending" reads
            // order_dist_color_status_PENDING.
            if (rs.getString("orderStatus").equalsIgnoreCase("UNREAD")) {
                recordToPut.put("distinctiveColor", web_session.findInLocalStorageValue(OrderManagment.class, "order_dist_color_status_UNREAD"));
            } else if (rs.getString("orderStatus").equalsIgnoreCase("COMPLETE")) {
                recordToPut.put("distinctiveColor", web_session.findInLocalStorageValue(OrderManagment.class, "order_dist_color_status_COMPLETE"));

            } else if (rs.getString("orderStatus").equalsIgnoreCase("PARTIALLY_COMPLETE")) {
                recordToPut.put("distinctiveColor", web_session.findInLocalStorageValue(OrderManagment.class, "order_dist_color_status_PARTIALLY_COMPLETE"));

            } else if (rs.getString("orderStatus").equalsIgnoreCase("PENDING")) {
                recordToPut.put("distinctiveColor", web_session.findInLocalStorageValue(OrderManagment.class, "order_dist_color_status_PENDING"));

            } else {
                recordToPut.put("distinctiveColor", "#ffe482");
            }
        } catch (SQLException ex) {
            Logger.getLogger(QGoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public String getPersonalSQLQuery() {
        // The record_deleted filters sit in the join conditions, so an order whose customer or
        // movement type is deleted or missing still appears, with null columns from that side.
        // Movement types are matched by orderTypeCode against codMovement.
        String sql = "select om.* ,\n"
                + "omt.orderDescription as orderTypeDescription,\n"
                + "cas.companyName ,\n"
                + "cas.personName ,\n"
                + "cas.personSurname,\n"
                + "cas.personFullDescription,\n"
                + "omt.showAutoNotification \n"
                + "from OrderManagment om \n"
                + "left join CustomersAndSuppliers cas on\n"
                + "om.personCode =cas.personCode and cas.record_deleted =false\n"
                + "left join " + OrderMovementType.class.getSimpleName() + " omt on \n"
                + "om.orderTypeCode = omt.codMovement and omt.record_deleted =FALSE order by om.orderDate desc";

        return sql;
    }

    public int getOrder() {
        return 2;
    }

    /**
     * Both flags are reported as true to the INQueryView base, unlike QOrderManagmentList and
     * QOrderManagementForApp, which return false for _isRecordUserDependent.
     */
    public boolean _isRecordUserDependent() {
        return true;
    }

    public boolean _isGroupDependent() {
        return true;
    }
}
