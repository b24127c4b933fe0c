/*
 * Lists order lines with the article, size and colour descriptions joined from
 * QArticlesRegistrySizeColor by codTot, ignoring deleted article rows.
 */
package com.zendelio.data.orderman;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QOrderManagmentList extends INQueryView {
    
    public String getPersonalSQLQuery() {
        // Grouping on the line id keeps one row per order line even when the article view has
        // several matches for its codTot. Lines without a match keep null descriptions.
        String sql = "select oml.* ,\n"
                + "qrsc.ArticleDescription ,\n"
                + "qrsc.articleSizeDes ,\n"
                + "qrsc.articleColorDes \n"
                + "from OrderManagmentList oml \n"
                + "left join QArticlesRegistrySizeColor qrsc on\n"
                + "oml.codtot = qrsc.codTot and qrsc.record_deleted =false\n"
                + "GROUP by oml.id_OrderManagmentList  ";
        return sql;
    }
    
    public int getOrder() {
        return 2;
    }
    
    public boolean _isRecordUserDependent() {
        return false;
    }
    
}
