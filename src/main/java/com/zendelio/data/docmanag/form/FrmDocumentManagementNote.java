/*
 * Builds the dialog that lists the notes attached to one DocumentManagement record and edits the
 * selected note. A note is shown when its class_TableRef is the DocumentManagement class name and
 * its id_record_Ref is the value of @dbl_up_document. New notes come from
 * DocumentManagement._getNewNote. CardPanelNote receives the detail card and the list, and
 * supplies the card's content.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.docmanag.DocumentManagement;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.innote.data.Inc_Note;
import com.innote.data.form.CardPanelNote;

public class FrmDocumentManagementNote  extends INStandardDataForm 	{




	public void initComponent(INHttpRequestParams param, INWebSession session) {

	super.initComponent(param, session);
	
	this.setTitle("Note");
	this.setToolBarColor("#ffc809");
	this.setDimension(800, 750); 
	this.setDialogFrame(true);
	
	
	INDataSource data=new INDataSource(Inc_Note.class,"id_Inc_Note");
	data.setSelectRecordCommand("callappcommand?command=getrecords::class="+Inc_Note.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+DocumentManagement.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_up_document' ");
	data.setNewRecordCommand(DocumentManagement.class,"_getNewNote","id_DocumentManagement=@dbl_up_document");
	
	INDBList lista=new INDBList("db_list_note", data, getCard_detail());
	
	lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
	lista.AddDBListColumn("Data registrazione", "note_Date", INDBListColumnType.DATE);
	lista.AddDBListColumn("Proprietario", "userWhoWrites", INDBListColumnType.TEXT);
	
	this.getCard_consultation().AddComponents(lista);

	//SCHEDA
	
	INDataSource data_sourceScheda=new INDataSource(Inc_Note.class);
	// The data source is set before CardPanelNote is created, so the panel is built on a card
	// already bound to Inc_Note.
	this.getCard_detail().setDataSource(data_sourceScheda);
	
	
	CardPanelNote card=new CardPanelNote(getCard_detail(), lista);
	
	card.init();
	
	
	
}
}
