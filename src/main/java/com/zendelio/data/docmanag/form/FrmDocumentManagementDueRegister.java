/*
 * Sets up the installment schedule dialog for one document: a list of DueRegister rows and a
 * detail card that edits the selected row, both bound to one data source. The data source is keyed
 * on id_DueRegister and tied to id_DocumentManagement through the alias dbl_up_document. The same
 * alias is passed to DocumentManagement._getNewinstallment when a new installment is created. From
 * the card the user can open the first-note form for the row, or save the row through an update of
 * DueRegister.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.accounting.form.FrmFirst_NoteFromRifDueReg;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DueRegister;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmDocumentManagementDueRegister extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.setTitle("Scadenzario ");
		this.setDimension(1000, 750); 
		this.setDialogFrame(true);
		this.getCard_consultation().setTitle("Consultazione");
		this.getCard_detail().setTitle("Scheda");
		this.getCard_functions().setTitle("Funzioni");
		
		// The extra arguments name the parent field id_DocumentManagement and the alias
		// dbl_up_document that supplies its value. The same alias appears as @dbl_up_document in
		// the new-record command below.
		INDataSource  datasource=new INDataSource(DueRegister.class,"id_DueRegister","id_DocumentManagement","dbl_up_document");
		datasource.setNewRecordCommand(DocumentManagement.class,"_getNewinstallment","id_DocumentManagement=@dbl_up_document");
		INDBList db_list =new INDBList("dbl_DocumentDueRegister",datasource,this.getCard_detail());
		db_list.AddDBListColumn("ID", "id_DueRegister", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Data di Scadenza", "expirationDate", INDBListColumnType.DATE);
		db_list.AddDBListColumn("Rata", "installments", INDBListColumnType.NUMERIC);
		db_list.AddDBListColumn("Da Pagare", "installmentsPrice", INDBListColumnType.CURRENCY);
		db_list.AddDBListColumn("Pagato", "paid", INDBListColumnType.BOOLEAN);
		db_list.setHeight(450);
		this.getCard_consultation().AddComponents(db_list);
		
		
		//SCHEDA
		this.getCard_detail().setDataSource(datasource); 
		
		// The ID and the due date are shown on the card but cannot be edited there.
		INDataEntryBox id_DueRegister = (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("ID", "id_DueRegister", 0, 0);
		id_DueRegister.setEditableBox(false);
		INDataEntryBox expirationDate = (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Data di Scadenza", "expirationDate", 0, 0, INDataEntryBoxType.DATE);
		expirationDate.setEditableBox(false);
		
		getCard_detail().AddNewDataEntryBox("Rata", "installments", 0, 1) ;	
		getCard_detail().AddNewDataEntryBox("Da Pagare", "installmentsPrice", 0, 1);
	
		INCheckBox paid= this.getCard_detail().AddNewDataBox(INCheckBox.class, "Pagato", "paid", 0, 1);
		
		
		// Opens FrmFirst_NoteFromRifDueReg. The checkbox placed beside it shows the
		// recordInFirstNote flag of the same row.
		INButton showInFirstNote=(INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_showInFirstNote", 0, 2);
		showInFirstNote.setText("Mostra in Prima Nota");
		showInFirstNote.setBackgroundColor("#85c997");
		showInFirstNote.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_NoteFromRifDueReg.class));
		INCheckBox recordInFirstNote= this.getCard_detail().AddNewDataBox(INCheckBox.class, "Caricato in Prima Nota", "recordInFirstNote", 0, 2);
		
		
		INButton bt_salva=(INButton)getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
		bt_salva.setText("Salva");	
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(DueRegister.class));
		
		// Aligns the components of the panel at grid position (0, 3), which holds the save button,
		// to the right.
		getCard_detail()._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
		
		
	}

}
