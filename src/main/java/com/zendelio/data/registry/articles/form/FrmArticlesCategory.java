/*
 * Builds the article category maintenance form. A tree view of categories, keyed by
 * id_ArticlesCategory with id_Father as the dependent field, drives a detail card that has its own
 * ArticlesCategory data source. Adding a record passes the selected tree node's id to the
 * _getNewSubCategory command of ArticlesCategory. The card shows the parent id and full path
 * read-only and saves edits through a confirmed database update.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesCategory;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.dblist.INDBTreeView;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesCategory extends INStandardDataForm {

	public FrmArticlesCategory() {
		super();
	}
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);	
	
		this.setPosition(20,20);	
		this.setToolBarColor("#b08968");		
		this.setDimension(1000, 750);
		
		this.setTitle("Categorie Articoli");

		// MODELLO DATI
		INDataSource datasource = new INDataSource(ArticlesCategory.class,"id_ArticlesCategory");		
		// Reads and updates both target ArticlesCategory, with id_Father as the field tying a
		// record to the id recovered from the dbl_categoria selection.
		datasource.setDataSourceClassNameForUpdate(ArticlesCategory.class);	
		datasource.setFieldNameIDDependedClass("id_Father");
		datasource.setRecoversIDFromAlias("dbl_categoria");			
		datasource.setNewRecordCommand(ArticlesCategory.class, "_getNewSubCategory","id_ArticlesCategory=@dbl_categoria");		
		
		//*************************************
		// CONSULTAZIONE
		
		// Creo la componente lista dati
		INDBTreeView lista_dati = new INDBTreeView("dbl_categoria", datasource);
		lista_dati.setInLineEdit(false);		
		lista_dati.setRefINDBpanelAlias(this.getCard_detail());		

		// Passo al componente la struttura dati
		lista_dati.setDataSource(datasource);
		
		// definisco le colonne
		lista_dati.AddDBListColumn("Percorso","categoryFullPathDescription",INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("Categoria","description",INDBListColumnType.TEXT);			
		
		this.getCard_consultation().AddComponents(lista_dati);		
		
		//***********************
		//SCHEDA DETTAGLIO
		
		// DATA SOURCE SCHEDA
		INDataSource datasourcescheda = new INDataSource(ArticlesCategory.class);		
		
		INComponentGroup dbpanel = this.getCard_detail();
		dbpanel.setDataSource(datasourcescheda);	
		
		INCheckBox checkEsponi = (INCheckBox)dbpanel.AddNewDataBox(INCheckBox.class, "Esponi su Web", "exposeOnWeb", 0, 0);
		
		// Parent id and full path are shown read-only, so a category cannot be moved to another
		// parent by editing them here.
		INDataEntryBox codice_padre = (INDataEntryBox)dbpanel.AddNewDataEntryBox("Categoria Appartenenza", "id_Father", 0, 0);
		codice_padre.setEditableBox(false);

		INDataEntryBox percorso_padre = (INDataEntryBox)dbpanel.AddNewDataEntryBox("Percorso Categoria", "categoryFullPathDescription", 0, 1);
		percorso_padre.setEditableBox(false);
		
		// Description, web description and image URL are all placed with coordinates 0,2, and the
		// save button follows at 0,4.
		dbpanel.AddNewDataEntryBox("Descrizione", "description", 0, 2);		
		
		dbpanel.AddNewDataEntryBox("Descrizione Web", "webDescription", 0, 2);	
		
		dbpanel.AddNewDataEntryBox("URL Immagine", "iconURL", 0, 2);	
		
		INButton button_salva = (INButton)dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0,4);	
		button_salva.setText("Salva");			
		button_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesCategory.class,true,"Salvo i dati nella scheda?"));	
	}	
	
}
