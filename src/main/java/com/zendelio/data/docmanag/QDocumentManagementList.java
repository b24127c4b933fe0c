/*
 * Defines a view of document detail lines that are not deleted, with the article, size and color
 * descriptions taken from QArticlesRegistrySizeColor by codTot.
 */
package com.zendelio.data.docmanag;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QDocumentManagementList extends INQueryView {

    /* Personalizzazione della query */
    @Override
    public String getPersonalSQLQuery() {
        // The GROUP BY on the line id keeps one output row per detail line, even when codTot
        // matches several registry rows.
        return "select dml.* ,\n"
                + "qrsc.ArticleDescription ,\n"
                + "qrsc.articleSizeDes ,\n"
                + "qrsc.articleColorDes\n"
                + "from DocumentManagementList dml \n"
                + "left join QArticlesRegistrySizeColor qrsc on\n"
                + "dml.codtot = qrsc.codTot and qrsc.record_deleted =false where dml.record_deleted=false\n"
                + "GROUP by dml.id_DocumentManagementList";
        
    }

    @Override
    public int getOrder() {
        return 1;
    }

    /**
     * Returns false, so records are not user dependent, unlike QDocumentManagement.
     */
    @Override
    public boolean _isRecordUserDependent() {
        return false;
    }
    
}
