/*
 * Supplies the list view of live article lines with the article description, size and colour names
 * looked up by codTot in the size/colour view.
 */
package com.zendelio.data.goodsman;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QGoodsManagementList extends INQueryView{

    public String getPersonalSQLQuery() {
        // Grouping on the line id keeps one row per line even when several lookup rows share its
        // codTot.
        String sql = "select gml.* ,\n"
                + "qrsc.ArticleDescription ,\n"
                + "qrsc.articleSizeDes ,\n"
                + "qrsc.articleColorDes \n"
                + "from GoodsManagementList gml \n"
                + "left join QArticlesRegistrySizeColor qrsc on\n"
                + "gml.codtot = qrsc.codTot and qrsc.record_deleted =false where gml.record_deleted=false\n"
                + "GROUP by gml.id_GoodsManagementList";
                return sql;
    }



    public boolean _isRecordUserDependent() {
        return false;
    }

    public int getOrder() {
        return 1;
    }



}
