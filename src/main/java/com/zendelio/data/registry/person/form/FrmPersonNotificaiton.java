/*
 * Builds a dialog form of INNotification reminders tied to the person selected in dblPerson. It
 * filters on class_TableRef and id_record_Ref like the other person sub-forms, and new rows come
 * from CustomersAndSuppliers._getNewNotification. The list shows subject, start date and status,
 * and CardPanelNotification is built over the detail card and the list.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.incalendar.data.form.CardPanelNotification;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmPersonNotificaiton extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
       super.initComponent(param, session);
       setTitle("Promemoria");
       setToolBarColor("#ed534b");
       setDimension(800, 650);
       setDialogFrame(true);
       INDataSource data=new INDataSource(INNotification.class, "id_INNotification");
       data.setSelectRecordCommand("callappcommand?command=getrecords::class="+INNotification.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+CustomersAndSuppliers.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dblPerson' ");
       data.setNewRecordCommand(CustomersAndSuppliers.class, "_getNewNotification", "id_CustomersAndSuppliers=@dblPerson");
       INDBList lista=new INDBList("db_list_Event", data, getCard_detail());
       lista.AddDBListColumn("Oggetto","object", INDBListColumnType.TEXT);
       lista.AddDBListColumn("Data inizio","start_Date", INDBListColumnType.DATE);
       lista.AddDBListColumn("Stato","status", INDBListColumnType.TEXT);
       getCard_consultation().AddComponents(lista);
       // Only the constructor of CardPanelNotification runs; the instance is not kept in a
       // variable and no separate init() call follows.
       new CardPanelNotification(this.getCard_detail(), lista);
      
    
    }
    
    
    
}
