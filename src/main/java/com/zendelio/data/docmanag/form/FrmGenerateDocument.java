/*
 * Reuses the document-management form as a dialog whose list is limited to documents whose
 * createdBy equals the id request parameter.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.docmanag.DocumentManagement;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FrmGenerateDocument extends FrmDocumentManagement {
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        try {
            this.setDialogFrame(true);
            // Only list the documents created by the record given in the "id" parameter
            String id = param.getNoNullParamValue("id");
            // Any id with a character outside letters, digits, _ . @ - becomes empty, so "a'b"
            // yields the filter createdBy=''.
            if (!id.matches("[A-Za-z0-9_.@-]*")) {
                id = "";
            }
            this.datasource.setSelectRecordCommand("callappcommand?command=getrecords::class="+DocumentManagement.class.getCanonicalName()+"::incfilter=createdBy<eq>'"+id+"'");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(FrmGenerateDocument.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
