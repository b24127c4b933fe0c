package com.zendelio.data.cart;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * The lines of a cart with the article, size and colour descriptions of their codTot. Rows are
 * written back to UserCartList.
 */
public class QUserCartList extends INQueryView {

    /**
     * GROUP BY keeps one row per line even when several registry rows share the same codTot.
     */
    public String getPersonalSQLQuery() {
        String sql = "select ucl.* ,\n"
                + "qrsc.ArticleDescription ,\n"
                + "qrsc.articleSizeDes ,\n"
                + "qrsc.articleColorDes \n"
                + "from UserCartList ucl \n"
                + "left join QArticlesRegistrySizeColor qrsc on\n"
                + "ucl.codTot = qrsc.codTot and qrsc.record_deleted =false where ucl.record_deleted=false\n"
                + "GROUP by ucl.id_UserCartList";
        return sql;
    }

    public boolean _isRecordUserDependent() {
        return false;
    }

    public int getOrder() {
        return 1;
    }
}
