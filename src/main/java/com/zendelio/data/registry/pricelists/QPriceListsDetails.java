/*
 * Defines a query view that lists non-deleted price-list detail rows joined by codTot to
 * QArticlesRegistrySizeColor for article description, category path, size, colour and selling
 * price. The left join keeps details with no matching article, leaving those columns null;
 * getOrder returns 3.
 */
package com.zendelio.data.registry.pricelists;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QPriceListsDetails extends INQueryView {

    @Override
    public int getOrder() {
        return 3;
    }
    
    @Override
    public String getPersonalSQLQuery() {
        
        // Record_deleted is filtered in the WHERE clause, so deleted detail rows are not listed.
        String sql="select \n\tlist.*,\n"
                + "\tart.ArticleDescription, \n"
                + "\tart.PathDescription as art_category,\n"
                + "\tart.articleSizeDes as sizeDes,\n"
                + "\tart.sellingPrice,\n"
                + "\tart.articleColorDes as colorDes\n"
                + "from \n\tPriceListsDetails list \n"
                + "left join QArticlesRegistrySizeColor art on \n\tart.codTot = list.codTot \n"
                + "where list.record_deleted =FALSE " ;
        
        return sql;
    }
    
    
    
}
