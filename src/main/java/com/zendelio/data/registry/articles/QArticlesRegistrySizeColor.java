/*
 * Lists articles expanded to one row per size and color, and prices each row. getPersonalSQLQuery
 * joins article, category, sizes and colors, exposing the color's fullCodeProduct as codTot and
 * its id as id_QArticlesRegistrySizeColor. setOtherValueForRecord reads codTot and vat from the
 * row, gets a price from ArticlesUtility and adds VAT. QArticlesFeaturesForMobile queries this
 * view by articlesBaseCode and repeats the same pricing.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QArticlesRegistrySizeColor extends INQueryView{

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session)
    {
        try
        {
            // A row for an article without sizes or colors has a null codTot from the left joins,
            // and that null goes into this lookup.
            BigDecimal sellingPrice = ArticlesUtility.getNewInstance(web_session).getArticlePriceOfSessionUser(rs.getString("codTot"), 1, null);
            // With vat 0, or a price equal to BigDecimal zero, the tax is zero. Otherwise a price
            // of 80 at vat 10 gives 800 / 100 = 8, and sellingPriceTotVat 88. BigDecimal equals
            // also checks scale, so a zero like 0.00 is multiplied instead, which still yields
            // zero.
            BigDecimal sellingPriceTax = rs.getDouble("vat") != 0 && !(sellingPrice.equals(new BigDecimal(0))) ? sellingPrice.multiply(new BigDecimal(rs.getDouble("vat"))).divide(new BigDecimal(100)) : new BigDecimal(0);
            BigDecimal sellingPriceTotVat = sellingPrice.add(sellingPriceTax);

            recordToPut.put("sellingPrice", sellingPrice);
            recordToPut.put("sellingPriceTax", sellingPriceTax);
            recordToPut.put("sellingPriceTotVat", sellingPriceTotVat);
        }
        catch (SQLException ex)
        {
            // On failure none of the three price keys is added, and the record keeps only the
            // values it already had.
            Logger.getLogger(QArticlesRegistrySizeColor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getPersonalSQLQuery() {
            // There is no WHERE clause: the deleted filters are in the join conditions only.
            // Deleted articles still appear, and a deleted size or color only leaves its own
            // columns null.
            String sql ="select\n" +
                    " a2.id_ArticlesRegistry AS id_ArticlesRegistry,\n" +
                    "    a2.articlesBaseCode AS articlesBaseCode,\n" +
                    "    a2.articlesBrandCode as brandCode,\n" +
                    "    a2.description AS ArticleDescription,\n" +
                    "    a2.articlesCategoryCode AS articlesCategoryCode,\n" +
                    "    a2.sizesAndColors,\n" +
                    "    a2.codVat AS codVat,\n" +
                    "    a2.vat AS vat,\n" +
                    "    a2.unitOfMeasureCode,\n" +
                    "     a2.userWhoWrites,\n" +
                    "    a2.productDerivation,\n" +
                    "    a2.warehousesDescription,\n" +
                    "    a.description AS CategoryDescription,\n" +
                    "    a.categoryFullPathDescription AS PathDescription,\n" +
                    "    a.exposeOnWeb,\n" +
                    "     a2.record_deleted AS record_deleted,\n" +
                    "     si.code as articleSizeCode,\n" +
                    "     si.id_ArticlesSizes,\n" +
                    "     si.description as articleSizeDes, co.sellingPrice,\n" +
                    "     co.id_ArticlesColors as id_QArticlesRegistrySizeColor,\n" +
                    "     co.code as articleColorCode,\n" +
                    "     co.description as articleColorDes,\n" +
                    "     co.quantity,\n" +
                    "     co.fullCodeProduct as codTot\n" +
                    "from\n" +
                    "    (ArticlesRegistry a2 \n" +
                    "left join ArticlesCategory a on\n" +
                    "    ((a.categoryFullPathCode = a2.articlesCategoryCode) and a.record_deleted =FALSE and a2.record_deleted =FALSE ))\n" +
                    "left join ArticlesSizes si on \n" +
                    "\tsi.id_ArticlesRegistry = a2.id_ArticlesRegistry and si.record_deleted =FALSE and a2.record_deleted =FALSE \n" +
                    "left join ArticlesColors co on \n" +
                    "\tco.id_ArticlesSizes = si.id_ArticlesSizes and co.record_deleted =FALSE and si.record_deleted =FALSE ";

            return sql;
    }

    public boolean _isGroupDependent()
    {
        return true;
    }
}
