/*
 * Builds the article registry form as two cards: a consultation card with a list of articles read
 * from QArticlesRegistry, and a detail card bound to ArticlesRegistry. The list carries a context
 * menu that runs Action_CopyArticle on the selected row. The detail card lays out entry boxes,
 * lookup pickers and buttons row by row. The category, VAT and warehouse pickers each copy two
 * fields of the chosen record into a code box and a description box. The Save button at the bottom
 * writes the card back to ArticlesRegistry.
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
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

public class FrmArticlesRegistry extends INStandardDataForm{
	/**
	 * Assigned only inside initComponent, so it and its getter return null until initComponent has
	 * run.
	 */
	INDataEntryBox articlesBaseCode;
	public INDataEntryBox getArticlesBaseCode() {
		return articlesBaseCode;
	}
	
	/**
	 * Creates the form and initialises it with a null request, so only the session drives the
	 * setup.
	 */
	public static FrmArticlesRegistry getNewInstance(INWebSession web_session){
		FrmArticlesRegistry frm = new FrmArticlesRegistry();
		frm.initComponent(null, web_session);
		return frm;
	}
	
	
  @Override
  public void initComponent(INHttpRequestParams request,
                            INWebSession web_session) {
    super.initComponent(request, web_session);
    this.setToolBarColor("#c4a56a");
   this.setPosition(20, 20);
   this.setDimension(1200, 800);
   this.setTitle(web_session.translate("Anagrafica Articoli"));
   getCard_detail().setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
   getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
   //==================Lista Articoli==============
   INDataSource datasource = new INDataSource(QArticlesRegistry.class, "id_ArticlesRegistry");
   datasource.setDataSourceClassNameForUpdate(ArticlesRegistry.class);
   // The name "dbl_articoli" is what the "@dbl_articoli" value of the copy action refers to, so
   // renaming one means renaming the other.
   INDBList lista_dati = new INDBList("dbl_articoli", datasource, getCard_detail());
   lista_dati.setDataSource(datasource);
   // Each column names a field of QArticlesRegistry, so these strings must match that view's field
   // names.
   lista_dati.AddDBListColumn("Codice", "articlesBaseCode", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Categoria", "PathDescription", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Descrizione", "ArticleDescription", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Derivazione","productDerivation",INDBListColumnType.TEXT);
   lista_dati.setHeight(450);
   
   INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID); 
   INMenu_Factory factoyMenu = new INMenu_Factory();
   factoyMenu.setWeb_session(web_session);
   // The root menu has an empty title and width 250; its only child is the copy entry, and the
   // whole menu is attached to the list's menu at the end of this block.
   INMenu startMenu = factoyMenu.createNewMenu("",250);
   INActionEvt_ExecuteCommand action_duplica = new INActionEvt_ExecuteCommand(Action_CopyArticle.class);
   // The id_ArticlesRegistry parameter is filled from "@dbl_articoli", the list row currently
   // selected, and the action is flagged to wait for the command to end.
   action_duplica.addNewRequestParameter("id_ArticlesRegistry", "ID Articolo", INActionParameterType.TEXT,"@dbl_articoli");
   action_duplica.setWaitForEnd(true);
   INMenu duplicateArticle = startMenu.addNewChildren("Duplica Articolo Selezionato", 0);
   duplicateArticle.setActionEvent(action_duplica);
   lista_dati.getMenu_list().add(startMenu);
   
   getCard_consultation().AddComponents(lista_dati);
   getCard_consultation().AddComponents(panel_automatismi);
   
   //=========================Scheda Articoli =====================
   INDataSource datasourcescheda = new INDataSource(ArticlesRegistry.class);
    INComponentGroup dbpanel = getCard_detail();
    dbpanel.setDataSource(datasourcescheda);
    
    // The last argument is the grid row used throughout this card: codes on row 0, brand and
    // description on row 1, pricing and derivation on row 2, warehouse on row 3, texts on rows 4
    // and 5, buttons on rows 6 and 7.
    articlesBaseCode = dbpanel.AddNewDataEntryBox("Codice Articolo", "articlesBaseCode",0,0);
    articlesBaseCode.setEditableBox(false);
    INDataEntryBox articlesCategoryCode = dbpanel.AddNewDataEntryBox("Codice Categoria Articolo", "articlesCategoryCode",0,0);
    INDataEntryBox articlesCategoryDes = dbpanel.AddNewDataEntryBox("Categoria Articolo", "articlesCategoryDes",0,0);
    articlesCategoryDes.setEditableBox(false);
    articlesCategoryDes.setGrow(2);
    articlesCategoryCode.setDataCalculateOnLostFocus(true);
    // Picking an ArticlesCategory copies categoryFullPathDescription into the read-only
    // description box and categoryFullPathCode into the code box, so the code stored is the full
    // path code.
    INActionEvt_DataChoice cat_choiche = new INActionEvt_DataChoice(ArticlesCategory.class, "Seleziona la Categoria");
    cat_choiche.addNewAliasToPut(articlesCategoryDes, "categoryFullPathDescription", INDataEntryBoxType.TEXT);
    cat_choiche.addNewAliasToPut(articlesCategoryCode, "categoryFullPathCode", INDataEntryBoxType.TEXT);
    articlesCategoryCode.setActionEvent(cat_choiche);
    dbpanel.AddNewDataEntryBox("Codice Brand", "articlesBrandCode",0,1);
    INDataEntryBox description = dbpanel.AddNewDataEntryBox("Descrizione", "description",0,1);
    description.setGrow(2);
    description.setDataCalculateOnLostFocus(true);
    
    // AddNewComponentInGrid creates a component from the given class, so the result is cast back
    // to INButton before it is configured.
    INButton bt_misure = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_misure",0, 1);
    bt_misure.setText("Misure e colori");
    bt_misure.setBackgroundColor("#85c997");
    bt_misure.setActionEvent(new INActionEvt_ShowComponent(FrmSize.class));
    dbpanel.AddNewDataEntryBox("Unit Of Measure Code", "unitOfMeasureCode",0,2);
    INDataEntryBox codVat =dbpanel.AddNewDataEntryBox("Codice IVA", "codVat",0,2);
    codVat.setGrow(2);
    INDataEntryBox vat = dbpanel.AddNewDataEntryBox("IVA", "vat",0,2); 
    vat.setEditableBox(false);
    
    // The VAT picker reads ArticlesVATTable rows and copies codVat and vat; because the vat box is
    // read-only, the rate changes only through this choice.
    INActionEvt_DataChoice vat_choiche = new INActionEvt_DataChoice(ArticlesVATTable.class,"Seleziona l'IVA");
    vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
    vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);
    codVat.setActionEvent(vat_choiche);
   
    INDataEntryBox sellingPrice = dbpanel.AddNewDataEntryBox("Prezzo", "sellingPrice",0,2);
    sellingPrice.setDataCalculateOnLostFocus(true);
    
    INDataEntryBox productDerivation = dbpanel.AddNewDataEntryBox("Derivazione", "productDerivation",0,2);
    // The derivation box offers five fixed strings; the list column for productDerivation shows
    // the same field.
    productDerivation.getComboBoxList().add("PRODUCT");
		productDerivation.getComboBoxList().add("COMPOSED_PRODUCT");
		productDerivation.getComboBoxList().add("ASSEMBLED_PRODUCT");
		productDerivation.getComboBoxList().add("BASIC_MATERIAL");
		productDerivation.getComboBoxList().add("SERVICE");
		productDerivation.setDataCalculateOnLostFocus(true);
    INButton bt_assembla = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_product_assembled",0, 2);
    // With no session the assemble button gets no text, action or colour. With a session, it gets
    // an action only when the current user is in the group named by the button's alias, checked
    // over the session's SQL connection; otherwise it is greyed out with no action.
    if(web_session!=null){
    	bt_assembla.setInComponentDescription("Bottone Assembla Prodotti");
    	bt_assembla.setWeb_session(web_session);
    	bt_assembla.setRequest_permissions(true);
    	bt_assembla.setText("Assembla Prodotto");
    	if(web_session.getCurrentWebUser()._isInGroup(bt_assembla.getAliasName(), web_session.getCnn_sql())){
    		bt_assembla.setActionEvent(new INActionEvt_ShowComponent(FrmAssembled.class));
    		bt_assembla.setBackgroundColor("#85c997");
    	}else{
    		bt_assembla.setBackgroundColor("#c4c3be");	
    	}
    }
    
    //Deposito 
    INDataEntryBox warehousesCode =  getCard_detail().AddNewDataEntryBox("Codice Deposito", "warehousesCode", 0, 3);
    INDataEntryBox warehousesDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "warehousesDescription", 0, 3);
    warehousesDescription.setEditableBox(false);
    
    // Unlike the category and VAT titles, this title is passed through web_session.translate;
    // choosing a WarehousesRegistry record fills both the code box and the read-only description
    // box.
    INActionEvt_DataChoice warehouseChoice = new INActionEvt_DataChoice(WarehousesRegistry.class,web_session.translate("Seleziona il Deposito"));
		warehouseChoice.addNewAliasToPut(warehousesCode, "warehousesCode", INDataEntryBoxType.TEXT);
		warehouseChoice.addNewAliasToPut(warehousesDescription, "warehousesDescription", INDataEntryBoxType.TEXT);
		warehousesCode.setActionEvent(warehouseChoice);
    
    // AddNewDataBox takes the class to create; the note binds to the note_b64 field and the
    // command text to commandToExecute, each on its own row.
    INTextEdit note =(INTextEdit)dbpanel.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 4);         
    
    INTextEdit commandToExecute =(INTextEdit)dbpanel.AddNewDataBox(INTextEdit.class, "CommandToExecute", "commandToExecute",0,5);
    
    // Row 6 holds four buttons, each opening a related form through INActionEvt_ShowComponent.
    INButton bt_altr_des = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_link",0, 6);
    bt_altr_des.setText("Altre Descrizioni");
    bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesDocumentry.class));
    bt_altr_des.setBackgroundColor("#85c997");
    
    INButton bt_link = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_link",0, 6);
    bt_link.setText("Documenti e Media");
    bt_link.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesLink.class));
    bt_link.setBackgroundColor("#85c997");
    
    INButton bt_note = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_note",0, 6);
    bt_note.setBackgroundColor("#ffc809");
    // The note button label includes the current user's name when a session exists, and falls back
    // to a plain label otherwise.
    if(web_session!=null){
    	bt_note.setText("Note di -> "+web_session.getCurrentWebUserStr());	
    }else{
    	bt_note.setText("Note");
    }
    bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesNote.class));
    

    
    INButton tag = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_tag",0, 6);
    tag.setText("Tag e Caratteristiche");
    tag.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesFeatures.class));
    tag.setBackgroundColor("#85c997");
    
    INButton bt_salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva",0, 7);
    bt_salva.setText("Salva");
    
    // Row 7 is set to direction RIGHT, so the Save button is laid out toward the right.
    dbpanel._getPanelFromPosition(0,7).setComponentDirection(INComponentDirection.RIGHT);
    // Save writes the detail card to ArticlesRegistry; the true flag and the message go with the
    // prompt "Salvo i dati della scheda?".
    bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesRegistry.class,true,"Salvo i dati della scheda?"));
  }
}
