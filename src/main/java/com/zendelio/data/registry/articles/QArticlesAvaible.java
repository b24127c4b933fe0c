/*
 * Lists article, size and colour combinations and adds to each row the quantity available now.
 * getPersonalSQLQuery left-joins articles to categories, sizes and colours, exposing the colour id
 * as id_QArticlesAvaible and the colour's fullCodeProduct as codTot. setOtherValueForRecord then
 * looks the article up by that codTot and takes its quantity from ArticlesUtility, using the
 * composed-product calculation when productDerivation says so.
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

public class QArticlesAvaible extends INQueryView {

    
    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs,  INWebSession web_session){
        // The parent's values are added first, then quantity.
        super.setOtherValueForRecord(recordToPut, rs, web_session);
        try {
            // Starts at 0, so a row whose article is not found still gets quantity 0; a
            // SQLException skips the put and only logs.
            double quantity=0;
            ArticlesRegistry artcle = ArticlesUtility.getNewInstance(web_session).getArticle(web_session.getCnn_sql(), rs.getString("codTot"), true);
            if(artcle!=null)
            {
                 // Compared ignoring case, so composed_product also selects the composed-product
                 // calculation.
                 if(artcle.getProductDerivation().equalsIgnoreCase("COMPOSED_PRODUCT"))
                 {
                    quantity=  ArticlesUtility.getNewInstance(web_session).calculateComposedProduct(web_session,rs.getString("codTot"));
                 } else {
                  // Stock is asked for at the current time in milliseconds, with an empty string
                  // as the last argument.
                  quantity=  ArticlesUtility.getNewInstance(web_session).getArticleQuantity(System.currentTimeMillis(), rs.getString("codTot"), web_session.getCnn_sql(), "");
                 }
                 
            }
             recordToPut.put("quantity",quantity);
        } catch (SQLException ex) {
            Logger.getLogger(QArticlesAvaible.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    public String getPersonalSQLQuery() {

        // Deleted flags sit in the join conditions, so each article row is returned whatever its
        // own record_deleted value, which is selected as a column; an article without sizes or
        // colours still gives one row with null size and colour fields, and codTot null.
        String sql = "select\n"
                + " a2.id_ArticlesRegistry AS id_ArticlesRegistry,\n"
                + "    a2.articlesBaseCode AS articlesBaseCode,\n"
                + "    a2.articlesBrandCode as brandCode,\n"
                + "    a2.description AS ArticleDescription,\n"
                + "    a2.articlesCategoryCode AS articlesCategoryCode,\n"
                + "    a2.sizesAndColors,\n"
                
                + "    a2.codVat AS codVat,\n"
                + "    a2.vat AS vat,\n"
                + "    a2.unitOfMeasureCode,\n"
                + "     a2.userWhoWrites,\n"
                 + "    a2.productDerivation,\n"
                 + "    a2.warehousesDescription,\n"
                + "    a.description AS CategoryDescription,\n"
                + "    a.categoryFullPathDescription AS PathDescription,\n"
                + "    a.exposeOnWeb,\n"
                + "     a2.record_deleted AS record_deleted,\n"
                 + "     si.code as articleSizeCode,\n"
                + "     si.id_ArticlesSizes,\n"
                + "     si.description as articleSizeDes," 
                + " co.sellingPrice,\n"
                + "     co.id_ArticlesColors as id_QArticlesAvaible,\n"
                + "     co.code as articleColorCode,\n"
                + "     co.description as articleColorDes,\n"
                + "     co.fullCodeProduct as codTot\n"
                + "from\n"
                + "    (ArticlesRegistry a2 \n"
                + "left join ArticlesCategory a on\n"
                + "    ((a.categoryFullPathCode = a2.articlesCategoryCode) and a.record_deleted =FALSE and a2.record_deleted =FALSE ))\n"
                + "left join ArticlesSizes si on \n"
                + "\tsi.id_ArticlesRegistry = a2.id_ArticlesRegistry and si.record_deleted =FALSE and a2.record_deleted =FALSE \n"
                + "left join ArticlesColors co on \n"
                + "\tco.id_ArticlesSizes = si.id_ArticlesSizes and co.record_deleted =FALSE and si.record_deleted =FALSE ";
        return sql;
    }

    
     public boolean _isGroupDependent(){
        
        return true;
    }
}
