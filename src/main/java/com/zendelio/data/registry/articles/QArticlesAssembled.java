package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * The colour variants of each article, one row per ArticlesColors. The key id_QArticlesAssembled
 * is the variant's id_ArticlesColors, which the assembly list and its actions take from the
 * selected row.
 */
public class QArticlesAssembled extends INQueryView {

    public String getPersonalSQLQuery() {
        String sql = "select co.id_ArticlesColors as id_QArticlesAssembled,\n"
                + "co.id_ArticlesColors ,\n"
                + "ar.id_ArticlesRegistry ,\n"
                + "ar.description ,\n"
                + "ar.productDerivation ,\n"
                + "si.description as articleSizeDes ,\n"
                + "co.description as articleColorDes ,\n"
                + "co.fullCodeProduct as codTot ,\n"
                + "co.record_deleted \n"
                + "from ArticlesRegistry ar \n"
                + "join ArticlesSizes si on\n"
                + "si.id_ArticlesRegistry = ar.id_ArticlesRegistry and si.record_deleted =false\n"
                + "join ArticlesColors co on\n"
                + "co.id_ArticlesSizes = si.id_ArticlesSizes and co.record_deleted =false\n"
                + "where ar.record_deleted =false";
        return sql;
    }

    public boolean _isRecordUserDependent() {
        return false;
    }
}
