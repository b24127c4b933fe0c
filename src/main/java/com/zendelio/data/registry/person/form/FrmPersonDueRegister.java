/*
 * Reuses the due register form as a dialog filtered to one person. After the parent setup, init2
 * turns off adding records in the list and recolours the toolbar. It also replaces the select
 * command, so only DueRegister rows whose personCode matches the @FrmPerson.personeCode token are
 * fetched.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.docmanag.DueRegister;
import com.zendelio.data.docmanag.form.FrmDueRegister;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

public class FrmPersonDueRegister extends FrmDueRegister {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
         super.initComponent(param, session);
        init2(param,session);
    }

    private void init2(INHttpRequestParams param, INWebSession session) {
      setDialogFrame(true);
      // init2 runs after super.initComponent, so getDb_list() and getDatasource() return what
      // FrmDueRegister has already set up, and these settings override its values.
      getDb_list().setAddRecord(false);
      setToolBarColor("#51bb8f");
      getDatasource().setSelectRecordCommand("callappcommand?command=getrecords::class="+DueRegister.class.getCanonicalName()+"::incfilter=personCode<eq>'@FrmPerson.personeCode'");
    }
    
}
