/*
 * Builds a two-card article form: the consultation card lists article records and offers a button
 * that runs Action_CopyArticle on the selected row, while the detail card edits one
 * ArticlesRegistry record. Lookup fields on the detail card open a choice over another table and
 * copy the picked code and description into paired boxes. Grid buttons open related forms for
 * sizes, assembly, extra descriptions, media, notes and features, and a last button saves the
 * card. The list is named dbl_articoli, and the copy action here and the note form's filter read
 * the selected article through the token @dbl_articoli.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesCategory;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.QArticlesRegistry;
import com.zendelio.data.registry.articles.action.Action_CopyArticle;
import com.zendelio.data.registry.articles.form.assembled.FrmAssembled;
import com.zendelio.data.warehouses.WarehousesRegistry;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmArticlesListToGift extends INStandardDataForm {

	/**
	 * Held as a field, unlike the other boxes, so callers can reach the article code box through
	 * the getter; it stays null until initComponent has run.
	 */
	INDataEntryBox articlesBaseCode;
	
	public INDataEntryBox getArticlesBaseCode() {
		return articlesBaseCode;
	}

	/**
	 * Builds and initialises the form with a null request parameter set, so the form is set up
	 * from the session alone.
	 */
	public static FrmArticlesListToGift getNewInstance(INWebSession session){
		FrmArticlesListToGift form = new FrmArticlesListToGift();
		form.initComponent(null,session);
		return form;
	}
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		setToolBarColor("#c4a56a");
		setPosition(20, 20);
		setDimension(1200, 800);
		setTitle(session.translate("Lista Articoli in Omaggio"));
		getCard_detail().setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
		getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
		
		//MOSTRO I DATI IN LISTA
		INDataSource datasource = new INDataSource(QArticlesRegistry.class, "id_ArticlesRegistry");
		datasource.setDataSourceClassNameForUpdate(ArticlesRegistry.class);
		// The name dbl_articoli is what @dbl_articoli refers to in the copy action below and in
		// the note form's filter, so renaming it means renaming those tokens too.
		INDBList lista_dati = new INDBList("dbl_articoli", datasource, getCard_detail());
		lista_dati.setDataSource(datasource);		
		lista_dati.AddDBListColumn("Codice", "articlesBaseCode",INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("Categoria","PathDescription", INDBListColumnType.TEXT);			
		lista_dati.AddDBListColumn("Descrizione", "ArticleDescription",INDBListColumnType.TEXT);		
		lista_dati.AddDBListColumn("Derivazione","productDerivation", INDBListColumnType.TEXT);
	    lista_dati.setHeight(450);
		
		INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);
		INButton bt_duplica = new INButton("Duplica Articolo Selezionato");
		bt_duplica.setBackgroundColor("#85c997");
		panel_automatismi.AddComponents(bt_duplica);
		
		// DUPLICO PRODOTTO SELEZIONATO 
		INActionEvt_ExecuteCommand updateevt = new INActionEvt_ExecuteCommand(Action_CopyArticle.class);	
		// Sends the id of the row currently selected in dbl_articoli to Action_CopyArticle as
		// id_ArticlesRegistry.
		updateevt.addNewRequestParameter("id_ArticlesRegistry", "ID Articolo",INActionParameterType.TEXT, "@dbl_articoli");
        // The user has to confirm before the copy starts, and the call waits for it to finish
        // because the copy can take long.
        updateevt.setConfirmAction(true);
        updateevt.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        updateevt.setWaitForEnd(true);
        bt_duplica.setActionEvent(updateevt);  
		
		// Added in this order, the list sits above the duplicate button in the vertical grid.
		getCard_consultation().AddComponents(lista_dati);
		getCard_consultation().AddComponents(panel_automatismi);
		
		//SCHEDA DATI
		INDataSource datasourcescheda = new INDataSource(ArticlesRegistry.class);
		// The detail card is bound to ArticlesRegistry; each box below binds to the field named in
		// its second argument, and the two numbers place it in the grid, with boxes that share the
		// last number grouped together.
		INComponentGroup dbpanel = getCard_detail();
		dbpanel.setDataSource(datasourcescheda);
		
		articlesBaseCode = dbpanel.AddNewDataEntryBox("Codice Articolo", "articlesBaseCode",  0,0);
		// The article code is shown read-only on the card.
		articlesBaseCode.setEditableBox(false);
		
        INDataEntryBox articlesCategoryCode = dbpanel.AddNewDataEntryBox("Codice Categoria Articolo", "articlesCategoryCode",  0,0);
		INDataEntryBox articlesCategoryDes = dbpanel.AddNewDataEntryBox("Categoria Articolo", "articlesCategoryDes",  0,0);
		// The category description is read-only, so it only changes when a category is picked
		// through the choice below.
		articlesCategoryDes.setEditableBox(false);
		articlesCategoryDes.setGrow(2);
		articlesCategoryCode.setDataCalculateOnLostFocus(true);
		// Picking a category copies its categoryFullPathDescription into the description box and
		// its categoryFullPathCode into the code box, so the stored code is the full path code of
		// the chosen category.
		INActionEvt_DataChoice cat_choiche = new INActionEvt_DataChoice(ArticlesCategory.class, "Seleziona la Categoria");
		cat_choiche.addNewAliasToPut(articlesCategoryDes,"categoryFullPathDescription",INDataEntryBoxType.TEXT);
		cat_choiche.addNewAliasToPut(articlesCategoryCode,"categoryFullPathCode",INDataEntryBoxType.TEXT);	
		articlesCategoryCode.setActionEvent(cat_choiche);
		
		dbpanel.AddNewDataEntryBox("Codice Brand", "brandCode",  0,1);
		INDataEntryBox description = dbpanel.AddNewDataEntryBox("Descrizione", "description",  0,1);
		
		description.setGrow(2);
		description.setDataCalculateOnLostFocus(true);
		
		INButton bt_misure = dbpanel.AddNewComponentInGrid(INButton.class, "bt_misure", 0, 1);
		bt_misure.setText("Misure e colori");
		bt_misure.setBackgroundColor("#85c997");
		bt_misure.setActionEvent(new INActionEvt_ShowComponent(FrmSize.class));
		
		dbpanel.AddNewDataEntryBox("Unit Of Measure Code", "unitOfMeasureCode",  0,2);
		INDataEntryBox codVat = dbpanel.AddNewDataEntryBox("Codice IVA", "codVat",  0,2);
		codVat.setGrow(2);
		INDataEntryBox vat = dbpanel.AddNewDataEntryBox("IVA", "vat",  0,2);
		vat.setEditableBox(false);
		// Same pattern for VAT: the chosen ArticlesVATTable row fills codVat and the read-only vat
		// box.
		INActionEvt_DataChoice vat_choiche = new INActionEvt_DataChoice(ArticlesVATTable.class, "Seleziona l'IVA");
		vat_choiche.addNewAliasToPut(codVat,"codVat",INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(vat,"vat",INDataEntryBoxType.TEXT);	
		codVat.setActionEvent(vat_choiche);
		
		INDataEntryBox productDerivation = dbpanel.AddNewDataEntryBox("Derivazione", "productDerivation",  0,2);
		// Only these four values are offered for productDerivation, the same field shown in the
		// list's Derivazione column.
		productDerivation.getComboBoxList().add("PRODUCT");
		productDerivation.getComboBoxList().add("ASSEMBLED_PRODUCT");
		productDerivation.getComboBoxList().add("BASIC_MATERIAL");
		productDerivation.getComboBoxList().add("SERVICE");
		productDerivation.setDataCalculateOnLostFocus(true);
		
		INButton bt_assembla = dbpanel.AddNewComponentInGrid(INButton.class, "bt_product_assembled", 0, 2);

		// With no session the assembly button gets no text, colour or action. Otherwise access is
		// checked against a group named after the button's alias, bt_product_assembled: members
		// get the FrmAssembled action and a green button, everyone else a grey button with no
		// action.
		if (session != null){
		   	bt_assembla.setInComponentDescription("Bottone Assembla Prodotti");
			bt_assembla.setWeb_session(session);
			bt_assembla.setRequest_permissions(true);
			bt_assembla.setText("Assembla Prodotto");						
			if (session.getCurrentWebUser()._isInGroup(bt_assembla.getAliasName(),session.getCnn_sql()) == true ){
				bt_assembla.setActionEvent(new INActionEvt_ShowComponent(FrmAssembled.class));
				bt_assembla.setBackgroundColor("#85c997");
			}else{
				bt_assembla.setBackgroundColor("#c4c3be");
			}
		}
		
		INDataEntryBox warehousesCode = getCard_detail().AddNewDataEntryBox("Codice Deposito", "warehousesCode",  0, 3);
		INDataEntryBox warehousesDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "warehousesDescription",  0, 3);
		warehousesDescription.setEditableBox(false);
		
		// The warehouse choice fills the code and the read-only description in the same way as the
		// category and VAT lookups.
		INActionEvt_DataChoice warehouseChoice = new INActionEvt_DataChoice(WarehousesRegistry.class, session.translate("Seleziona il Deposito"));
		warehouseChoice.addNewAliasToPut(warehousesCode,"warehousesCode",INDataEntryBoxType.TEXT);
		warehouseChoice.addNewAliasToPut(warehousesDescription,"warehousesDescription",INDataEntryBoxType.TEXT);
		
		warehousesCode.setActionEvent(warehouseChoice);
		
		// The note is bound to the note_b64 field through an INTextEdit box placed in its own
		// group.
		INTextEdit note = (INTextEdit)dbpanel.AddNewDataBox(INTextEdit.class,"Note", "note_b64", 0, 4);
		
		INButton bt_altr_des = dbpanel.AddNewComponentInGrid(INButton.class, "bt_link", 0, 5);
		bt_altr_des.setText("Altre Descrizioni");
		bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesDocumentry.class));
		bt_altr_des.setBackgroundColor("#85c997");
		
		INButton bt_link = dbpanel.AddNewComponentInGrid(INButton.class, "bt_link", 0, 5);
		bt_link.setText("Documenti e Media");
		bt_link.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesLink.class));
		bt_link.setBackgroundColor("#85c997");
		
		INButton bt_note = dbpanel.AddNewComponentInGrid(INButton.class, "bt_note", 0, 5);
		bt_note.setBackgroundColor("#ffc809");
		if (session != null){
		   // The label carries the logged-in user, as Note di -> followed by whatever
		   // getCurrentWebUserStr returns.
		   bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
		}else{
			bt_note.setText("Note");
		}
		bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesNote.class));
		
		INButton tag = dbpanel.AddNewComponentInGrid(INButton.class, "bt_tag", 0, 5);
		tag.setText("Tag e Caratteristiche");
		tag.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesFeatures.class));
		tag.setBackgroundColor("#85c997");
		
		INButton bt_salva = dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 6);
		bt_salva.setText("Salva");
		
		// Sets the direction of the group at (0,6), the one holding the save button, to the right.
		dbpanel._getPanelFromPosition(0, 6).setComponentDirection(INComponentDirection.RIGHT);
		
		//AZIONI DEL FORM
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesRegistry.class,true, "Salvo i dati della scheda?"));
		
	}

}
