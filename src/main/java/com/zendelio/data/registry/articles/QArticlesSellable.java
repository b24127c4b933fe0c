/*
 * Lists articles whose productDerivation is PRODUCT or ASSEMBLED_PRODUCT, one row per size and
 * color, with a quantity computed at the current time. getPersonalSQLQuery uses the same joins as
 * QArticlesRegistrySizeColor, leaves out co.quantity and adds that filter. setOtherValueForRecord
 * lets the superclass fill the record first. It then puts the quantity that ArticlesUtility
 * returns for the row's codTot.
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

public class QArticlesSellable extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session)
    {
        super.setOtherValueForRecord(recordToPut, rs, web_session);

        try {
            // The lookup receives the current time in milliseconds, the row's codTot, the session
            // connection and an empty string. The query selects no quantity column, so on
            // SQLException this method adds no quantity.
            double quantity = ArticlesUtility.getNewInstance(web_session).getArticleQuantity(System.currentTimeMillis(),rs.getString("codTot"),web_session.getCnn_sql(),"");

            recordToPut.put("quantity",quantity);
        } catch (SQLException ex) {
            Logger.getLogger(QArticlesSellable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getPersonalSQLQuery() {
        // The derivation filter is in WHERE, so rows with any other or a null productDerivation
        // are dropped. Deleted articles with a matching derivation still pass, because their
        // record_deleted tests are only in the join conditions.
        String sql =
                "select\n" +
                "\ta2.id_ArticlesRegistry AS id_ArticlesRegistry,\n" +
                "\ta2.articlesBaseCode AS articlesBaseCode,\n" +
                "\ta2.articlesBrandCode as brandCode,\n" +
                "\ta2.description AS ArticleDescription,\n" +
                "\ta2.articlesCategoryCode AS articlesCategoryCode,\n" +
                "\ta2.sizesAndColors,\n" +
                "\ta2.codVat AS codVat,\n" +
                "\ta2.vat AS vat,\n" +
                "\ta2.unitOfMeasureCode,\n" +
                "\ta2.userWhoWrites,\n" +
                "\ta2.productDerivation,\n" +
                "\ta2.warehousesDescription,\n" +
                "\ta.description AS CategoryDescription,\n" +
                "\ta.categoryFullPathDescription AS PathDescription,\n" +
                "\ta.exposeOnWeb,\n" +
                "\ta2.record_deleted AS record_deleted,\n" +
                "\tsi.code as articleSizeCode,\n" +
                "\tsi.id_ArticlesSizes,\n" +
                "\tsi.description as articleSizeDes,\n" +
                "\tco.sellingPrice,\n" +
                "\tco.id_ArticlesColors as id_QArticlesSellable,\n" +
                "\tco.code as articleColorCode,\n" +
                "\tco.description as articleColorDes,\n" +
                "\tco.fullCodeProduct as codTot\n" +
                "from\n" +
                "\t(ArticlesRegistry a2\n" +
                "left join ArticlesCategory a on\n" +
                "\t((a.categoryFullPathCode = a2.articlesCategoryCode)\n" +
                "\t\tand a.record_deleted = FALSE\n" +
                "\t\tand a2.record_deleted = FALSE ))\n" +
                "left join ArticlesSizes si on\n" +
                "\tsi.id_ArticlesRegistry = a2.id_ArticlesRegistry\n" +
                "\tand si.record_deleted = FALSE\n" +
                "\tand a2.record_deleted = FALSE\n" +
                "left join ArticlesColors co on\n" +
                "\tco.id_ArticlesSizes = si.id_ArticlesSizes\n" +
                "\tand co.record_deleted = FALSE\n" +
                "\tand si.record_deleted = FALSE\n" +
                "where productDerivation = 'PRODUCT' or productDerivation = 'ASSEMBLED_PRODUCT'\t\n" +
                "\t";

        return sql;
    }

    public boolean _isGroupDependent()
    {
        return true;
    }
}
