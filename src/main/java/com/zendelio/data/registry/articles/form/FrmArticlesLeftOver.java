/*
 * Builds a read-only view of incomplete orders per article from QArticlesLeftOver. The list shows
 * quantity, the amount still to deliver and the amount still to receive. The detail card repeats
 * these and adds the sold count, with every box non-editable. The only action is a button that
 * runs Action_LeftOverMov for the article code shown in the card.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.QArticlesLeftOver;
import com.zendelio.data.registry.articles.action.Action_LeftOverMov;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesLeftOver extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.setTitle("Ordini Incompleti");		
		this.setDimension(1100, 700);
		
		INDataSource datasouce = new INDataSource(QArticlesLeftOver.class,"id_QArticlesLeftOver");
		INDBList list = new INDBList("dbl_articles_leftovers",datasouce, this.getCard_detail());		
		
		list.setDataSource(datasouce);		
		// Adding, deleting and inline editing are all turned off, matching the card, which has no
		// save button.
		list.setAddRecord(false);
		list.setDeleteRecord(false);		
		list.setInLineEdit(false);
		
		list.AddDBListColumn("Codice Articolo","codTot",INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione","description",INDBListColumnType.TEXT);
		list.AddDBListColumn("Quantità","singleQuantity",INDBListColumnType.TEXT);
		list.AddDBListColumn("Da consegnare","leftover",INDBListColumnType.TEXT);
		list.AddDBListColumn("Da ricevere","rightover",INDBListColumnType.TEXT);
		
		this.getCard_consultation().AddComponents(list);
		
		// A separate QArticlesLeftOver instance for the card, keyed the same way as the list's.
		INDataSource datasource = new INDataSource(QArticlesLeftOver.class,"id_QArticlesLeftOver");	
		this.getCard_detail().setDataSource(datasource);	
		
		INDataEntryBox codArt =  (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Codice Articolo", "codTot", 0,2);	
		// The alias codTot is what the '@codTot' request parameter below reads, so renaming it
		// breaks the Mostra Ordini button.
		codArt.setAliasName("codTot");
		codArt.setEditableBox(false);
		
		INDataEntryBox singleQuantity =  (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Quantità", "singleQuantity", 0,2);	
		singleQuantity.setEditableBox(false);
	
	
		INDataEntryBox desc=  (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0,2);
		desc.setEditableBox(false);		

		// venduti appears only in the card, not among the list columns.
		INDataEntryBox selled=  (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Venduti", "venduti", 0,3);
		selled.setEditableBox(false);		

		INDataEntryBox leftover=  (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Da consegnare", "leftover", 0,3);
		leftover.setEditableBox(false);
		
		INDataEntryBox rightover=  (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Da ricevere", "rightover", 0,3);
		rightover.setEditableBox(false);

		// Placed at 0,2, together with the code, quantity and description boxes.
		INButton bt_mostra_voc = (INButton)this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_mostra_voc", 0,2);	
		bt_mostra_voc.setText("Mostra Ordini");
		INActionEvt_ExecuteCommand execute = new INActionEvt_ExecuteCommand(Action_LeftOverMov.class);
		// Sends the card's current codTot as a text request parameter named codTot, labelled
		// 'Codice Articolo'.
		execute.addNewRequestParameter("codTot", "Codice Articolo", INActionParameterType.TEXT, "@codTot");
		execute.setWaitForEnd(true);
		bt_mostra_voc.setActionEvent(execute);
		

	}	
}
