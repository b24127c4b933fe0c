/*
 * Builds the reminder dialog for one DocumentManagement record. It holds a list of INNotification
 * rows linked to the document through class_TableRef and id_record_Ref, plus a detail card whose
 * content comes from CardPanelNotification. New reminders come from
 * DocumentManagement._getNewNotification, using the document id taken from @dbl_up_document.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.docmanag.DocumentManagement;
import com.incalendar.data.form.CardPanelNotification;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmDocumentManagementNotificaiton extends INStandardDataForm {

	
	
	
	public void initComponent(INHttpRequestParams param, INWebSession session) {

	super.initComponent(param, session);
	
	this.setTitle("Promemoria");
	this.setToolBarColor("#ed534b");
	this.setDimension(800, 650); 
	this.setDialogFrame(true);
	
	
	INDataSource data=new INDataSource(INNotification.class,"id_INNotification");
	data.setSelectRecordCommand("callappcommand?command=getrecords::class="+INNotification.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+DocumentManagement.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_up_document' ");
	data.setNewRecordCommand(DocumentManagement.class,"_getNewNotification","id_DocumentManagement=@dbl_up_document");
	
	INDBList lista=new INDBList("db_list_Event", data, getCard_detail());
	
	lista.AddDBListColumn("Oggetto", "object", INDBListColumnType.TEXT);
	lista.AddDBListColumn("Data inizio", "start_Date", INDBListColumnType.DATE);
	lista.AddDBListColumn("Stato", "status", INDBListColumnType.TEXT);
	
	this.getCard_consultation().AddComponents(lista);

	// The panel is built from the detail card and the list. The created object is not kept in a
	// variable.
	new CardPanelNotification(getCard_detail(), lista);

	}
}
