/*
 * Supplies the list view of live article lines across all movements, joining each line to its
 * header, counterpart and movement type. Each JSON record is tagged with a distinctiveColor by the
 * same rules as the header list: the type's colorRow first, then a fixed colour per operation
 * type.
 */
package com.zendelio.data.goodsman;

import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QGoodsManagementArticleOperation extends INQueryView {

    /**
     * One row per live article line, with its movement header, counterpart and type colour. Lines
     * with no header still appear, with null header columns.
     */
    public String getPersonalSQLQuery() {
        // Only the line's record_deleted flag is filtered; header rows are joined whatever their
        // flag, while soft-deleted counterparts and types drop out of their joins.
        String sql = "select gml.* ,\n"
                + "gm.movementDescription,\n"
                + "gm.movementType,\n"
                + "cas.personFullDescription,\n"
                + "gmt.colorRow \n"
                + "from GoodsManagementList gml \n"
                + "left join GoodsManagement gm on\n"
                + "gml.id_GoodsManagement = gm.id_GoodsManagement \n"
                + "left join CustomersAndSuppliers cas on \n"
                + "cas.personCode = gm.personCode and cas.record_deleted =false \n"
                + "left join GoodsMovementType gmt on \n"
                + "gm.movementCode =gmt.codMovement and gmt.record_deleted =false\n"
                + "where gml.record_deleted =false \n"
                + "order by gm.operationDate desc";
                return sql;
    }


    public int getOrder() {
        return 5;
    }

    public boolean _isGroupDependent() {
        return false;
    }

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) { 
        try {
            // The fallback reads operationType from gml.*, since no header column of that name is
            // selected, so the colour follows the line's own operation type: an empty colorRow
            // with a line type of INVENTORY gives #cffcfb.
            if(rs.getString("colorRow")!=null && !rs.getString("colorRow").isEmpty()){
                 recordToPut.put("distinctiveColor", rs.getString("colorRow"));
            }else{
               if(rs.getString("operationType").equalsIgnoreCase("UNLOADING")){
                recordToPut.put("distinctiveColor", "#ffe482");
               }
               if(rs.getString("operationType").equalsIgnoreCase("PRODUCTION_LOAD")){
                recordToPut.put("distinctiveColor", "#e0fccf");
               }
               if(rs.getString("operationType").equalsIgnoreCase("INVENTORY")){
                recordToPut.put("distinctiveColor", "#cffcfb");
               }
            }
           
        } catch (SQLException ex) {
            Logger.getLogger(QGoodsManagementArticleOperation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    
}
