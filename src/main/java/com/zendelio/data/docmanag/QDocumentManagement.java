package com.zendelio.data.docmanag;

import com.zendelio.data.goodsman.QGoodsManagement;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

/**
 * Defines a list view of documents that are not deleted, each joined with its customer or supplier
 * and its movement type. INQueryView runs the SQL that getPersonalSQLQuery returns, and
 * setOtherValueForRecord is called with each row to add a distinctiveColor field to that row's
 * JSON record. The movement type's colorRow takes priority, and operationType picks a fixed color
 * only when colorRow is null or empty. Both dependency flags return true, and INQueryView decides
 * what they mean.
 */
public class QDocumentManagement extends INQueryView {
    
    @Override
    public boolean _isGroupDependent() {
        return true;
    }
    @Override
    public boolean _isRecordUserDependent() {
        return true;
    }
    
    /* Personalizzazione della query */
    @Override
    public String getPersonalSQLQuery() {
        
        // The customer and movement-type record_deleted checks sit in the join conditions, so a
        // deleted one yields null columns rather than dropping the document row. Deleted documents
        // are left out. Newest operationDate comes first.
        return   "select dm.* ,\n" +
                 "cas.companyName ,\n" +
                 "cas.personName ,\n" +
                 "cas.personSurname, \n" +
                 "cas.personFullDescription,\n" +
                 "dmt .colorRow\n" +
                 "from DocumentManagement dm \n" +
                 "left join CustomersAndSuppliers cas on\n" +
                 "cas.personCode =dm.personCode and cas.record_deleted =false\n" +
                 "left join DocumentMovmentType dmt on \n" +
                 "dmt.codMovement = dm.movementCode and dmt.record_deleted =false\n" +
                 "where dm.record_deleted =false order by operationDate desc";
        
    }
    
    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        // Only SQLException is caught; a failed column read logs and leaves the record without a
        // color.
        try {
            if (rs.getString("colorRow") !=null && !rs.getString("colorRow").isEmpty()){
                recordToPut.put("distinctiveColor", rs.getString("colorRow"));
            } else {
                // This branch needs a non-null operationType, because equalsIgnoreCase is called
                // on it directly. The match ignores case, so "loading" counts as LOADING, and the
                // three values exclude each other, so at most one color is set. Any other type,
                // such as an unknown code, gets no distinctiveColor at all.
                if (rs.getString("operationType").equalsIgnoreCase("UNLOADING")) {
                    recordToPut.put("distinctiveColor", "#ffe482");
                }
                if (rs.getString("operationType").equalsIgnoreCase("LOADING")) {
                    recordToPut.put("distinctiveColor", "#e0fccf");
                }
                if (rs.getString("operationType").equalsIgnoreCase("INVENTORY")) {
                    recordToPut.put("distinctiveColor", "#cffcfb");
                }
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(QGoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
}
