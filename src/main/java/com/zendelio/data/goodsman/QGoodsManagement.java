/*
 * Supplies the list view of movement headers: each GoodsManagement row with its counterpart's
 * names and its movement type's colour, newest operationDate first. A distinctiveColor is added to
 * the JSON record when a colour applies.
 */
package com.zendelio.data.goodsman;

import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QGoodsManagement extends INQueryView{

    public String getPersonalSQLQuery() {
        // Both joins are left joins, so a header whose counterpart or movement type is missing or
        // soft-deleted still appears, with those columns null.
        String sql = "select gm.* ,\n"
                + "cas.companyName ,\n"
                + "cas.personName ,\n"
                + "cas.personSurname, \n"
                + "cas.personFullDescription,\n"
                + "gmt.colorRow\n"
                + "from GoodsManagement gm \n"
                + "left join CustomersAndSuppliers cas on\n"
                + "cas.personCode =gm.personCode and cas.record_deleted =false \n"
                + "left JOIN GoodsMovementType gmt on \n"
                + "gm.movementCode =gmt.codMovement and gmt.record_deleted =false\n"
                + "order by gm.operationDate desc";
                return sql;
    }
    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) { 
        try {
            // The type's own colorRow wins; only when it is null or empty does operationType pick
            // one of three fixed colours, matched case-insensitively, so "unloading" gets #ffe482.
            // Any other operation type leaves out the distinctiveColor key.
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
            Logger.getLogger(QGoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }



    public boolean _isRecordUserDependent() {
        return false;
    }





}
