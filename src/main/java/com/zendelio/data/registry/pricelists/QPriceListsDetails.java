package com.zendelio.data.registry.pricelists;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QPriceListsDetails extends INQueryView {

    @Override
    public int getOrder() {
        return 3;
    }
    
    @Override
    public String getPersonalSQLQuery() {
        
        // Record_deleted sits in the ON clause, so deleted detail rows are still listed, only with
        // null article columns.
        String sql="select \n\tlist.*,\n"
                + "\tart.ArticleDescription, \n"
                + "\tart.PathDescription as art_category,\n"
                + "\tart.articleSizeDes as sizeDes,\n"
                + "\tart.sellingPrice,\n"
                + "\tart.articleColorDes as colorDes\n"
                + "from \n\tPriceListsDetails list \n"
                + "left join QArticlesRegistrySizeColor art on \n\tart.codTot = list.codTot and list.record_deleted =FALSE " ;
        
        return sql;
    }
    
    
    
}
