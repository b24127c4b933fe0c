/*
 * Builds an article listing for mobile use and adds price and image values to each row.
 * getPersonalSQLQuery joins every non-deleted article to its features, photo links, sizes and
 * colors. For each row, setOtherValueForRecord reads articlesBaseCode, takes the first matching
 * variant from QArticlesRegistrySizeColor, prices it with ArticlesUtility and adds VAT. It then
 * looks up a FOTO link by id_ArticlesRegistry to fill imageURL. Both lookups use the session's SQL
 * connection.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QArticlesFeaturesForMobile  extends INQueryView{

    public QArticlesFeaturesForMobile(){
        
    }

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rst, INWebSession web_session)
    {
        try {
            // Only the first variant returned is priced, so an article with several sizes or
            // colors gets the price of whichever row the database yields first. The finally block
            // closes the statement and result set even when reading fails.
            PreparedStatement st = web_session.getCnn_sql().prepareStatement("Select * from QArticlesRegistrySizeColor where articlesBaseCode=?");
            ResultSet rs = null;
            try {
                st.setString(1, rst.getString("articlesBaseCode"));

                rs = st.executeQuery();

                if(rs.next()) {
                    BigDecimal sellingPrice = ArticlesUtility.getNewInstance(web_session).getArticlePriceOfSessionUser(rs.getString("codTot"),1,null);
                    // Tax is price times vat divided by 100: 50 at vat 22 gives 1100 / 100 = 11,
                    // and a total of 61. A division by 100 always terminates, so divide needs no
                    // rounding mode. BigDecimal equals also compares scale, so a zero such as 0.00
                    // takes the multiply branch, which still yields zero.
                    BigDecimal sellingPriceTax = rs.getDouble("vat") != 0 && !(sellingPrice.equals(new BigDecimal(0))) ? sellingPrice.multiply(new BigDecimal(rs.getDouble("vat"))).divide(new BigDecimal(100)) : new BigDecimal(0);
                    BigDecimal sellingPriceTotVat =  sellingPrice.add(sellingPriceTax);
                    recordToPut.put("sellingPrice",sellingPrice);
                    recordToPut.put("sellingPriceTax",sellingPriceTax);
                    recordToPut.put("sellingPriceTotVat",sellingPriceTotVat);
                }
            } finally {
                if (rs != null)
                    rs.close();
                st.close();
            }

            // An SQLException in the price lookup leaves through the outer catch, so this image
            // lookup is skipped and imageURL is never set.
            try
            {
                ArticlesRelativeLink link = (ArticlesRelativeLink)INFactoryRecords.getNewIstance(web_session).getSingleRecordObject(web_session.getCnn_sql(),ArticlesRelativeLink.class,"where id_ArticlesRegistry='"+rst.getString("id_ArticlesRegistry")+"' and linkType='FOTO'");
                // With no FOTO link, imageURL is set to an empty string rather than left out.
                if(link != null)
                    recordToPut.put("imageURL",link.getUrlLinkDomain());
                else
                    recordToPut.put("imageURL","");
            }
            catch (SQLException e)
            {
                Logger.getLogger(ArticlesRegistry.class.getName()).log(Level.SEVERE, null, e);
            }
        } catch (SQLException ex) {
            Logger.getLogger(QArticlesRegistrySizeColor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getPersonalSQLQuery() {
        // Left joins keep articles that lack features, photos, sizes or colors. Each match
        // multiplies rows, so one article repeats once for every feature, photo, size and color
        // combination.
        String sql = "Select ar.* ,\n" +
                "afu.id_FeaturesRegistry ,\n" +
                "asize.description as ArticleSizeDes,\n" +
                "asize.sellingPrice,\n" +
                "acolo.description as ArticleColorDes,\n" +
                "rlink.urlLink\n" +
                "from (ArticlesRegistry ar \n" +
                "left join ArticlesFeatures afu on\n" +
                "(ar.id_ArticlesRegistry = afu.id_ArticlesRegistry)  and afu.record_deleted =false\n" +
                "left join ArticlesRelativeLink rlink  on\n" +
                "ar.id_ArticlesRegistry = rlink.id_ArticlesRegistry  and rlink.record_deleted =false " +
                "and rlink.linkType='FOTO'\n" +
                ")\n" +
                "left join ArticlesSizes asize on\n" +
                "asize.id_ArticlesRegistry = ar.id_ArticlesRegistry and asize.record_deleted =false\n" +
                "left join ArticlesColors acolo on\n" +
                "asize.id_ArticlesSizes = acolo.id_ArticlesSizes and acolo.record_deleted =false\n" +
                "where ar.record_deleted = false";
        return sql;
    }
}
