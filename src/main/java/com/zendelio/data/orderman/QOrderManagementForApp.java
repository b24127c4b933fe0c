/*
 * Lists order lines together with their order's date and code for the app. It adds to each JSON
 * record the photo link of its article when one exists.
 */
package com.zendelio.data.orderman;

import com.zendelio.data.registry.articles.ArticlesRelativeLink;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QOrderManagementForApp extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        try {
            // Looks up an ArticlesRelativeLink with the row's codTot and link type FOTO. With no
            // match the record gets no artichlePhotoLink key, and SQL errors are logged.
            ArticlesRelativeLink photo = (ArticlesRelativeLink) INFactoryRecords.getNewIstance(web_session).getSingleRecordObject(web_session.getCnn_sql(), ArticlesRelativeLink.class, "codTot='" + escapeSqlValue(rs.getString("codTot")) + "' AND linkType='FOTO'");
            if (photo != null) {
                recordToPut.put("artichlePhotoLink", photo.getUrlLinkDomain());
            }
        } catch (SQLException ex) {
            Logger.getLogger(QOrderManagmentLeftOver.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Doubles backslashes and single quotes so the value fits inside a quoted SQL literal; for
     * example, O'Brien becomes O''Brien. Null is returned as null.
     */
    private static String escapeSqlValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public String getPersonalSQLQuery() {

        // The left join keeps lines whose order row is missing, giving them a null date and code.
        // Deleted lines are filtered out.
        String sql = "select qml.*, qm.orderDate as orderDate,  qm.orderCode \n"
                + "from " + QOrderManagmentList.class.getSimpleName() + " qml \n"
                + "left join " + QOrderManagment.class.getSimpleName() + " qm on qm.id_OrderManagment = qml.id_OrderManagment \n"
                + "where qml.record_deleted  = false";
        return sql;
    }

    public int getOrder() {
        return 3;
    }

    public boolean _isRecordUserDependent() {
        return false;
    }

}
