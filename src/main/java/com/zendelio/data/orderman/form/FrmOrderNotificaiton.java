/*
 * Builds a dialog that lists the reminders linked to one order by object, start date and status.
 * Reminders are INNotification rows, filtered by class_TableRef equal to the OrderManagment class
 * name and by id_record_Ref equal to the @dbl_order_person token. New reminders are created by
 * OrderManagment's _getNewNotification for that order, and the detail card's contents come from
 * CardPanelNotification.
 */
package com.zendelio.data.orderman.form;

import com.zendelio.data.orderman.OrderManagment;
import com.incalendar.data.form.CardPanelNotification;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmOrderNotificaiton extends INStandardDataForm{
       
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) 
    {
        super.initComponent(param, session); 
        setTitle("Promemoria");
        setDimension(800,650);
        setDialogFrame(true);
  
        INDataSource data =new INDataSource(INNotification.class, "id_INNotification");
        // The class name is matched as a canonical-name string, so reminders stay tied to
        // OrderManagment only while that name stays the same.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class="+INNotification.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+OrderManagment.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_order_person' ");
        data.setNewRecordCommand(OrderManagment.class, "_getNewNotification", "id_OrderManagment=@dbl_order_person");
        INDBList lista=new INDBList("db_list_Event", data, getCard_detail() );
                   
        lista.AddDBListColumn("Oggetto", "object", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data inizio", "start_Date", INDBListColumnType.DATE);
        lista.AddDBListColumn("Stato", "status", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(lista);      
           
        new CardPanelNotification(getCard_detail(), lista);
    }
}
