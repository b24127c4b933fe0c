/*
 * Selects non-deleted order lines whose codTot appears in no non-deleted goods movement line
 * reached through a matching orderCode. QArticlesLeftOver unions these rows into its listing.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QArticlesMovGenNotYet  extends INQueryView {

    public QArticlesMovGenNotYet()
    {
    }

    public String getPersonalSQLQuery() {
        // The subquery repeats the join of QArticlesLeftOver's first branch without its status
        // filter, so no codTot from that branch can appear here.
        String sql ="select om.id_OrderManagment,oml.description,oml.codTot,oml.movementQuantity from OrderManagmentList oml left join OrderManagment om on om.id_OrderManagment = oml.id_OrderManagment \n" +
                    " where oml.record_deleted = false and om.record_deleted = false \n" +
                    "and oml.codTot not in (select oml.codTot from\n" +
                    "OrderManagmentList oml left join OrderManagment om on om.id_OrderManagment = oml.id_OrderManagment\n" +
                    "left join GoodsManagement gm on gm.orderCode = om.orderCode\n" +
                    "left join GoodsManagementList gml on gm.id_GoodsManagement  = gml.id_GoodsManagement\n" +
                    "where gm.record_deleted = false and om.record_deleted = false \n" +
                    "and oml.record_deleted = FALSE and gml.record_deleted = false and \n" +
                    "gm.record_deleted = false)";
        return sql;
    }

    public boolean _isGroupDependent()
    {
        return true;
    }
}
