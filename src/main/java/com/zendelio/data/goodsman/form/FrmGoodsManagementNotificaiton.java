/*
 * Builds a reminders dialog for one goods movement in the same shape as the notes form. The
 * INNotification list is filtered by class_TableRef equal to the GoodsManagement class name and
 * id_record_Ref equal to @dbl_mov_magazzino. New reminders are created by
 * GoodsManagement._getNewNotification, and editing is handed to CardPanelNotification.
 */
package com.zendelio.data.goodsman.form;

import com.zendelio.data.goodsman.GoodsManagement;
import com.incalendar.data.form.CardPanelNotification;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmGoodsManagementNotificaiton extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) 
    {
        super.initComponent(param, session);
        //Titolo form principale
        setTitle("Promemoria");
        setToolBarColor("#ed534b");
        setDimension(800, 650);
        setDialogFrame(true);
        //Estrapolo la lista dei promemoria con il tableRef a Movimenti Magazzino
            INDataSource data = new INDataSource(INNotification.class, "id_INNotification");
            // As with notes, matching uses the full canonical class name and the record key value,
            // both compared as quoted text.
            data.setSelectRecordCommand("callappcommand?command=getrecords::class="+ INNotification.class.getCanonicalName()+
                "::incfilter=class_TableRef<eq>'"+GoodsManagement.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_mov_magazzino' ");            
            // The new-record call passes the same @dbl_mov_magazzino key the filter uses, so a
            // reminder created here shows up in this list.
            data.setNewRecordCommand(GoodsManagement.class, "_getNewNotification","id_GoodsManagement=@dbl_mov_magazzino");
            INDBList lista = new INDBList("db_list_Event",data,getCard_detail());
                lista.AddDBListColumn("Oggetto", "object", INDBListColumnType.TEXT);
                lista.AddDBListColumn("Data inizio", "start_Date", INDBListColumnType.DATE);    
                lista.AddDBListColumn("Stato", "status", INDBListColumnType.TEXT);

            // The detail card gets no data source of its own here before CardPanelNotification is
            // built on it, and the panel object is not kept.
            getCard_consultation().AddComponents(lista);
        //Card del promemoria
            new CardPanelNotification(getCard_detail(), lista);
    }
}
