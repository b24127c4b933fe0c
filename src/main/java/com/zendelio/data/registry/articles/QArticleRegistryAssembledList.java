package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * The raw-material lines of an assembled variant with the descriptions, unit and cost of each
 * material; basicMatTotPrice is the cost times the line quantity. Rows are written back to
 * ArticleRegistryAssembledList.
 */
public class QArticleRegistryAssembledList extends INQueryView {

    /**
     * GROUP BY keeps one row per line even when several registry rows share the same codTot.
     */
    public String getPersonalSQLQuery() {
        String sql = "select arl.* ,\n"
                + "qrsc.productDerivation ,\n"
                + "qrsc.ArticleDescription ,\n"
                + "qrsc.articleSizeDes ,\n"
                + "qrsc.articleColorDes ,\n"
                + "qrsc.unitOfMeasureCode ,\n"
                + "qrsc.sellingPrice ,\n"
                + "arl.quantity * qrsc.sellingPrice as basicMatTotPrice \n"
                + "from ArticleRegistryAssembledList arl \n"
                + "left join QArticlesRegistrySizeColor qrsc on\n"
                + "arl.codTot = qrsc.codTot and qrsc.record_deleted =false where arl.record_deleted=false\n"
                + "GROUP by arl.id_ArticleRegistryAssembledList";
        return sql;
    }

    public boolean _isRecordUserDependent() {
        return false;
    }

    public int getOrder() {
        return 1;
    }
}
