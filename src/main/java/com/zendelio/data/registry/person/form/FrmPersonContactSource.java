/*
 * Sets up a single-list form over PersonContactSource records, showing each source and its
 * description. All configuration goes through getDblist() after super.initComponent, so it relies
 * on the list that DataFormSingleList provides.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.PersonContactSource;
import com.zendelio.forms.DataFormSingleList;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;

public class FrmPersonContactSource extends DataFormSingleList {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
         
        super.initComponent(param, session);
        
        setTitleColor("#FFFFFF");
        setToolBarColor("#8ad19d");
          setDimension(600, 600);  // dimensioniamo la form
          setTitle("Tipologia Fonti Contatti");
          
        INDataSource datasouce= new INDataSource(PersonContactSource.class);
          getDblist().setDataSource(datasouce);   
          getDblist().setAliasName("dbl_contactSource");
          
        getDblist().AddDBListColumn("Fonte", "source", INDBListColumnType.TEXT);
        getDblist().AddDBListColumn("Descrizione Fonte", "sourceDescription", INDBListColumnType.TEXT);
  
    }
   
    
    
}
