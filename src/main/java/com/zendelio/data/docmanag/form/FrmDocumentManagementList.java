/*
 * Builds the dialog that lists and edits the article lines of the document last loaded in the
 * session. It reloads that DocumentManagement record from the database and uses its finalizeXML
 * flag to lock the form. When the record is missing or finalized, adding, deleting and saving
 * lines are all turned off. The list reads QDocumentManagementList rows and writes
 * DocumentManagementList. The detail card uses pickers to fill the article and VAT fields, and
 * quantity, price and VAT trigger a calculation when focus leaves them.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.docmanag.QDocumentManagementList;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmDocumentManagementList  extends INStandardDataForm
{
	
	/**
	 * Kept as a field so other code can reach the list through getLista once initComponent has
	 * run. Before that it is null.
	 */
	INDBList lista;

	public INDBList getLista() {
		return lista;
	}

	public void initComponent(INHttpRequestParams param, INWebSession session) {
		
		super.initComponent(param, session);
		
		// Expects the session to hold a DocumentManagement as its last loaded record, and takes
		// only its id from it. The record is then read again from the database, so the lock checks
		// below use the stored finalizeXML value.
		String id_doc=((DocumentManagement)session.getLastRecordLoaded(DocumentManagement.class)).getId_DocumentManagement();
		DocumentManagement doc=(DocumentManagement) INFactoryRecords.getNewIstance(session).getSingleRecordObject(DocumentManagement.class, "where id_DocumentManagement='"+id_doc+"'");
		
		setTitle("Articoli nel Documento");
		setDimension(1100, 750);
		getCard_consultation().setTitle("Consultazione");
		getCard_detail().setTitle("Scheda");
		getCard_functions().setTitle("Funzioni");
		setDialogFrame(true);
						
		// Keyed on id_DocumentManagementList and bound to id_DocumentManagement through the alias
		// dbl_up_document. The new-record command passes that alias on to
		// DocumentManagement._getNewDocumentList.
		INDataSource datasource=new INDataSource(QDocumentManagementList.class, "id_DocumentManagementList", "id_DocumentManagement","dbl_up_document");
		datasource.setDataSourceClassNameForUpdate(DocumentManagementList.class);
		datasource.setNewRecordCommand(DocumentManagement.class,"_getNewDocumentList","id_DocumentManagement=@dbl_up_document");
		lista=new INDBList("dbl_Doc_list",datasource,getCard_detail());
		lista.AddDBListColumn("CodTot", "codTot", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Lotto", "productionLot", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Prezzo", "articlePrice", INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("Qua", "movementQuantity", INDBListColumnType.NUMERIC);
		lista.AddDBListColumn("Tot", "articlePriceTot", INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("IVA", "vat", INDBListColumnType.NUMERIC);
		
		// Lock rules: with no document found, adding and deleting are off; with finalizeXML true,
		// both are off; otherwise both are allowed.
		if (doc!=null) {
			lista.setAddRecord(!doc.isFinalizeXML());		
			lista.setDeleteRecord(!doc.isFinalizeXML());
		}else {
			lista.setAddRecord(false);
			lista.setDeleteRecord(false);
		}
			
		
		lista.setHeight(450);
		
		getCard_consultation().AddComponents(lista); 
		
		//SCHEDA
		INDataSource datascheda= new INDataSource(DocumentManagementList.class);
		
		 
		 
		getCard_detail().setDataSource(datascheda);
		INDataEntryBox codtot=(INDataEntryBox) getCard_detail().AddNewDataEntryBox("Codice Articolo", "codTot",0,0);
		
		
		INDataEntryBox categoria=(INDataEntryBox) getCard_detail().AddNewDataEntryBox("Categoria", "basicPathDescription",0,1);
		categoria.setEditableBox(false);
		
		INDataEntryBox basicDescription=getCard_detail().AddNewDataEntryBox("Descrizione", "description",0,2);
		
		// Choosing an article from QArticlesRegistrySizeColor copies its codTot into the code box
		// and its ArticleDescription into the description box. articleSizeDes and articleColorDes
		// are listed with no target box.
		INActionEvt_DataChoice data_choice=new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class,"Seleziona l'articolo");
		data_choice.addNewAliasToPut(codtot, "codTot", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(basicDescription, "ArticleDescription", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(null, "articleSizeDes", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(null, "articleColorDes", INDataEntryBoxType.TEXT);
		codtot.setActionEvent(data_choice);
		
		INCheckBox prezzoAutomatico=getCard_detail().AddNewDataBox(INCheckBox.class,"Prezzo da listino", "autoPriceFromPriceList",0,4);
		
		INDataEntryBox qua=(INDataEntryBox) getCard_detail().AddNewDataEntryBox("Quantita'","movementQuantity",0,4);
		// Quantity, price and VAT each trigger the form's data calculation when they lose focus.
		// The two totals further down are read-only.
		qua.setDataCalculateOnLostFocus(true);
		
		INDataEntryBox prezzo =getCard_detail().AddNewDataEntryBox("Prezzo", "articlePrice",0,4);
		prezzo.setDataCalculateOnLostFocus(true);
		prezzo.setSuffix("\u20ac");
		prezzo.setGrow(2);
		
		INDataEntryBox codVat=getCard_detail().AddNewDataEntryBox("Codice IVA", "codVat",0,4);
		codVat.setGrow(2);
		
		INDataEntryBox vat=(INDataEntryBox) getCard_detail().AddNewDataEntryBox("I.V.A.", "vat",0,4);
		vat.setDataCalculateOnLostFocus(true);
		// VAT is not typed by hand. The VAT picker attached to the Codice IVA box fills it,
		// together with codVat, from ArticlesVATTable.
		vat.setEditableBox(false);
		
		INActionEvt_DataChoice vat_choiche=new INActionEvt_DataChoice(ArticlesVATTable.class, "Seleziona l'IVA");
		vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(null, "natureCode", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(null, "natureDescription", INDataEntryBoxType.TEXT);
		
		
		codVat.setActionEvent(vat_choiche);
		
		INDataEntryBox tot =getCard_detail().AddNewDataEntryBox("Totale", "articlePriceTot",0,4);
		tot.setEditableBox(false);
		tot.setSuffix("\u20ac");
		tot.setGrow(2);
		
		INDataEntryBox totiva =getCard_detail().AddNewDataEntryBox("Totale + IVA", "articlePriceTotVat",0,4);
		totiva.setEditableBox(false);
		totiva.setSuffix("\u20ac");
		totiva.setGrow(2);
		
		getCard_detail().AddNewDataEntryBox("Lotto di Produzione", "productionLot",0,5);
		
		
		
		// The save button is added only when a document was found and it is not finalized,
		// matching the add and delete rules above. A locked document therefore offers no way to
		// store changes from the card.
		if ((doc!=null) && !doc.isFinalizeXML()) {
				INButton salva=(INButton)this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0,6);
				salva.setActionEvent(new INActionEvt_UpdateDB(DocumentManagementList.class,true,"Salvo i dati nella scheda?"));
				
				salva.setText("Salva");
		}
	}
}
