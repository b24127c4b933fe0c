/*
 * Supplies an article list query tied to the current user's price list and enriches each row with
 * a picture and a first size and colour. getInstantSQLQueryNoGroupControll resolves the person for
 * the session once and returns a schema whose SQL joins articles with price list details,
 * categories and features, filtered by that person's price list code and an optional caller
 * clause. For each result row, setOtherValueForRecord adds imageURL from an ArticlesRelativeLink
 * of type FOTO and the ids and full code of the colour that ArticlesUtility finds for the
 * article's base code.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.util.INUrlUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QArticleRegistryIstant extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        // The two lookups sit in separate try blocks, so a failed image lookup still lets the size
        // and colour fields be added.
        try {
            ArticlesRelativeLink link = (ArticlesRelativeLink) INFactoryRecords.getNewIstance(web_session).getSingleRecordObject(web_session.getCnn_sql(), ArticlesRelativeLink.class, "where id_ArticlesRegistry='" + rs.getString("id_ArticlesRegistry") + "' and linkType='FOTO'");
            // When no FOTO link exists, imageURL is left out of the record rather than set empty.
            if (link != null) {
                recordToPut.put("imageURL", INUrlUtil.restIncUrl(link.getUrlLink(), web_session));
            }
        } catch (Exception e) {
            Logger.getLogger(ArticlesRegistry.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            ArticlesColors artColor = ArticlesUtility.getNewInstance(web_session).getArticlesColorsFromBaseCode(web_session.getCnn_sql(), rs.getString("articlesBaseCode"));
            // When no colour is found, the three first-size keys are left out.
            if (artColor != null) {

                recordToPut.put("id_firstsize", artColor.getId_ArticlesSizes());
                recordToPut.put("id_firstcolor", artColor.getId_ArticlesColors());
                recordToPut.put("firstcodtot", artColor.getFullCodeProduct());
            }
        } catch (SQLException ex) {
            Logger.getLogger(QArticleRegistryIstant.class.getName()).log(Level.SEVERE, null, ex);
        }
       
       
        
        
    }

    /**
     * Returns an empty string; the SQL text for this view is built in
     * getInstantSQLQueryNoGroupControll.
     */
    public String getPersonalSQLQuery() {

        String sql = "";
        return sql;
    }

    /**
     * The caller's clause is ANDed in brackets after its first occurrence of the word where is
     * removed, e.g. where ar.quantity>0 becomes and ( ar.quantity>0); an empty clause adds
     * nothing.
     */
    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, String remoteWhereClausule) {
        // Resolved once when the schema is built; the anonymous schema captures it and reads its
        // price list code each time getSQLScript runs.
        CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromCurrentInceptiumUser();

        INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {
            @Override
            public String getSQLScript() {

                // Tax and total treat the article's vat as a percentage of
                // sellingPriceDiscount001, e.g. 50 at vat 22 gives 11 tax and 61 total. Filtering
                // on priceListsCode in WHERE drops articles with no detail row for that list, and
                // the group by folds the extra rows from the feature and price joins into one per
                // article.
                String sql = "select "
                        + "ar.id_ArticlesRegistry,\n"
                        + "ar.created,\n"
                        + "ar.lastupdate,\n"
                        + "ar.articlesBaseCode,\n"
                        + "ar.articlesCategoryCode,\n"
                        + "ar.articlesBrandCode,\n"
                        + "ar.id_CustomersAndSuppliers,\n"
                        + "ar.description,\n"
                        + "ar.note,\n"
                        + "ar.lastPurchasePrice,\n"
                        + "ar.unitOfMeasureCode,\n"
                        + "ar.quantity,\n"
                        + "ar.vat,\n"
                        + "ar.record_deleted,\n"
                        + "ar.note_b64,\n"
                        + "ar.assembledProduct,\n"
                        + "ar.basicMaterial,\n"
                        + "ar.userWhoWrites,\n"
                        + "ar.progressiveOrder,\n"
                        + "ar.sizesAndColors,\n"
                        + "ar.shareWith,\n"
                        + "ar.shareUserUpdate,\n"
                        + "ar.shareUserDelete,\n"
                        + "ar.servicesProduct,\n"
                        + "ar.productDerivation,\n"
                        + "ar.codVat,\n"
                        + "ar.warehousesDescription,\n"
                        + "ar.warehousesCode,\n"
                        + "ar.lastImportCode,\n"
                        + "ar.lastImportTime,\n"
                        + "ar.commandToExecute,\n"
                        + "ac.categoryFullPathDescription,\n"
                        + "qld.priceListsCode, \n"
                        + "qld.sellingPrice001 as sellingPrice,\n"
                         + "(qld.sellingPriceDiscount001 * ar.vat) /100 as sellingPriceTax,\n"
                        + "qld.sellingPriceDiscount001 + ((qld.sellingPriceDiscount001 * ar.vat) /100) as sellingPriceTotVat\n"
                        + "from ArticlesRegistry ar \n"
                        + "left join PriceListsDetails qld on\n"
                        + "qld.id_ArticlesRegistry = ar.id_ArticlesRegistry   and qld.record_deleted =false \n"
                        + "left join ArticlesCategory ac on \n"
                        + "ar.articlesCategoryCode = ac.categoryFullPathCode and ac.record_deleted =false\n"
                        + "left join ArticlesFeatures qf on \n"
                        + "ar.id_ArticlesRegistry =qf.id_ArticlesRegistry and qf.record_deleted = FALSE where ar.record_deleted =false and priceListsCode ='" + person.getPriceListCode() + "' "
                        + (remoteWhereClausule.isEmpty() ? "" : " and (" + remoteWhereClausule.replaceFirst("where", "") + ")")
                        + " group by ar.id_ArticlesRegistry order by categoryFullPathDescription ";

                return sql;
            };
        };

        return schema;
    }

}
