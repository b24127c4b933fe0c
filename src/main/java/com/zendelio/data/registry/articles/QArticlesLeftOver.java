/*
 * Lists order lines per article code together with goods movement quantities, and adds per-row
 * quantity figures. getPersonalSQLQuery unions order lines from non-complete orders that have
 * goods movement lines with the lines from the QArticlesMovGenNotYet view, padding the latter with
 * zeros. setOtherValueForRecord lets the superclass fill the record first. It then computes four
 * figures for the row's codTot through three ArticlesUtility lookups on the session connection.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QArticlesLeftOver extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session)
    {
        super.setOtherValueForRecord(recordToPut, rs, web_session);
        

        try {
            // Each value comes from a separate ArticlesUtility lookup keyed by codTot. An
            // SQLException from any of them skips every put below, leaving only what the
            // superclass added.
            double selled = ArticlesUtility.getNewInstance(web_session).getArticleLeftOver(web_session.getCnn_sql(),rs.getString("codTot"));
            double tohave = ArticlesUtility.getNewInstance(web_session).getArticleRightOver(web_session.getCnn_sql(),rs.getString("codTot"));
            double singleQuantity = ArticlesUtility.getNewInstance(web_session).getArticleSingleTot(rs.getString("codTot"),web_session.getCnn_sql());
            double leftover = singleQuantity - selled;
            double rightover = singleQuantity - tohave;

            // A zero from a lookup forces its difference to zero instead of the full single
            // quantity. With singleQuantity 10 and selled 4, leftover is 6, but selled 0 gives
            // leftover 0 rather than 10. rightover follows the same rule with tohave.
            if(selled == 0)
                leftover = 0;
            if(tohave == 0)
                rightover = 0;

            recordToPut.put("venduti", selled);
            recordToPut.put("singleQuantity",singleQuantity);
            recordToPut.put("leftover",leftover);
            recordToPut.put("rightover",rightover);
        } catch (SQLException ex) {
            Logger.getLogger(QArticlesLeftOver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public QArticlesLeftOver(){

    }

    public String getPersonalSQLQuery() {
        // The WHERE tests on gm and gml record_deleted drop order lines with no goods movement,
        // because a NULL never equals false. The second UNION branch supplies such lines from
        // QArticlesMovGenNotYet and fills the columns it lacks with zeros, so both branches return
        // the same eleven columns in the same order.
        String sql = "select om.id_OrderManagment as id_OrderManagment , oml.id_OrderManagmentList as id_QArticlesLeftOver,gm.id_GoodsManagement as id_GoodsManagement,gml.id_GoodsManagementList as id_GoodsManagementList \n" +
                        ",om.orderCode as orderCode,oml.codTot as codTot,oml.description as description, \n" +
                        "oml.movementQuantity as quantity,gml.movementQuantity as selled,om.orderStatus as orderStatus,om.record_deleted as record_deleted from\n" +
                        "OrderManagmentList oml left join OrderManagment om on om.id_OrderManagment = oml.id_OrderManagment \n" +
                        "left join GoodsManagement gm on gm.orderCode = om.orderCode\n" +
                        "left join GoodsManagementList gml on gm.id_GoodsManagement  = gml.id_GoodsManagement \n" +
                        "where gm.record_deleted = false and om.record_deleted = false and oml.record_deleted = FALSE and gml.record_deleted = false " +
                        "and gm.record_deleted = false and om.orderStatus <> 'COMPLETE' group by oml.codTot " +
                        "UNION \n" +
                        "(select id_OrderManagment,id_OrderManagment as id_QArticlesLeftOver,0 as id_GoodsManagement,\n" +
                        "0 as id_GoodsManagementList,0 as orderCode,codTot,description,movementQuantity as quantity ,\n" +
                        "0 as selled,0 as orderStatus,0 as record_deleted \n" +
                        "from QArticlesMovGenNotYet qmgny)";
        return sql;
    }

    public boolean _isGroupDependent()
    {
        return true;
    }
}
