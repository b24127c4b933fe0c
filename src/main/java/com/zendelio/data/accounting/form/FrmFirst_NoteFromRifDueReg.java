/*
 * Dialog variant of the first-note form whose list shows only notes with class_TableRef equal to
 * the DueRegister class name and with id_record_ref matching either the "@dbl_DueRegister" or the
 * "@dbl_DocumentDueRegister" selection. Adding records from the list is off.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.First_Note;
import com.zendelio.data.docmanag.DueRegister;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

public class FrmFirst_NoteFromRifDueReg extends FrmFirst_Note
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        // super comes first, because init2 changes the data source and list that it builds.
        super.initComponent(param, session);
        init2(param, session);
    }
     
    private void init2(INHttpRequestParams param, INWebSession session)
    {
        this.setDialogFrame(true);
        this.getDatasource().setSelectRecordCommand("callappcommand?command=getrecords::class="+First_Note.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+DueRegister.class.getCanonicalName()+"'<and>(id_record_ref<eq>'@dbl_DueRegister'<or>id_record_ref<eq>'@dbl_DocumentDueRegister') ");
        this.getDb_list().setAddRecord(false);
    }
}
