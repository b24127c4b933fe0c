/*
 * Sets up the item screen for a cart, opened from FrmUserCart's Articoli del Movimento button.
 * Rows are read through QUserCartList but saved to UserCartList. New rows are created by
 * UserCart's _getNewCartList, with id_UserCart taken from the FrmUserCart list named
 * dbl_cart_person. In the detail card an article is chosen from QArticlesRegistrySizeColor, and
 * quantity, price and VAT are set to recalculate when they lose focus.
 */
package com.zendelio.data.cart.form;

import com.zendelio.data.cart.QUserCartList;
import com.zendelio.data.cart.UserCart;
import com.zendelio.data.cart.UserCartList;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmUserCartList extends INStandardDataForm {
			
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.getCard_consultation().setText("Carrello");
		this.getCard_detail().setText("Articoli");	
		
		this.setDimension(1000, 750); 
		this.setDialogFrame(true);
		
		// Key id_UserCartList; id_UserCart and dbl_cart_person link these rows to the FrmUserCart
		// list of that name.
		INDataSource datasource = new INDataSource(QUserCartList.class,"id_UserCartList", "id_UserCart", "dbl_cart_person");
		// QUserCartList supplies the description, size and colour columns listed below, while
		// saves go to UserCartList.
		datasource.setDataSourceClassNameForUpdate(UserCartList.class);
		// New rows take id_UserCart from @dbl_cart_person, so renaming that list in FrmUserCart
		// breaks this link.
		datasource.setNewRecordCommand(UserCart.class, "_getNewCartList", "id_UserCart=@dbl_cart_person");
		
		INDBList lista=new INDBList("dbl_cart_list", datasource, this.getCard_detail()); 
		lista.AddDBListColumn("CodTot", "codTot", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Descrizione", "ArticleDescription", INDBListColumnType.TEXT);
		
		lista.AddDBListColumn("Misura / Formato", "articleSizeDes", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Colore", "articleColorDes", INDBListColumnType.TEXT);
		
		lista.AddDBListColumn("Prezzo","articlePrice",INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("Qua","cartQuantity",INDBListColumnType.NUMERIC);
		lista.AddDBListColumn("Tot","articlePriceTot",INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("IVA","vat",INDBListColumnType.NUMERIC);
		
		this.getCard_consultation().AddComponents(lista); 
		
		
		 
		// The detail card is bound to UserCartList directly, not to QUserCartList.
		INDataSource datascheda = new INDataSource(UserCartList.class);
		this.getCard_detail().setDataSource(datascheda);
		
		INDataEntryBox codtot=this.getCard_detail().AddNewDataEntryBox("Codice Articolo", "codTot", 0, 0);
		
		// Not among the article chooser's targets, so it is read-only and is not filled by the
		// article choice.
		INDataEntryBox basicPathDescription=this.getCard_detail().AddNewDataEntryBox("Categoria", "basicPathDescription", 0, 1);
		basicPathDescription.setEditableBox(false);
	
		INDataEntryBox basicDescription=this.getCard_detail().AddNewDataEntryBox("Descrizione", "basicDescription", 0, 2);
		basicDescription.setEditableBox(false);
		
		
		INDataEntryBox basicSizeDes=this.getCard_detail().AddNewDataEntryBox("Size", "basicSizeDes", 0, 3);
		basicSizeDes.setEditableBox(false);
		
		INDataEntryBox basicColorDes=this.getCard_detail().AddNewDataEntryBox("Colore", "basicColorDes", 0, 3);
		basicColorDes.setEditableBox(false);
		
		INDataEntryBox qua=this.getCard_detail().AddNewDataEntryBox("Quantita", "cartQuantity", 0, 4);
		// Quantity, price and VAT recalculate on lost focus; the two total boxes beside them are
		// read-only, and all five share grid position (0, 4).
		qua.setDataCalculateOnLostFocus(true);
	
		INDataEntryBox prezzo=this.getCard_detail().AddNewDataEntryBox("Prezzo","articlePrice",0,4);
		prezzo.setDataCalculateOnLostFocus(true);
		prezzo.setSuffix("\u20AC");
		
		INDataEntryBox prezzotot=this.getCard_detail().AddNewDataEntryBox("Totale","articlePriceTot",0,4);
		prezzotot.setSuffix("\u20AC");
		prezzotot.setEditableBox(false);
		
		INDataEntryBox vat=this.getCard_detail().AddNewDataEntryBox("I.V.A.","vat",0,4);
		vat.setDataCalculateOnLostFocus(true);
		
		INDataEntryBox prezzototvat=this.getCard_detail().AddNewDataEntryBox("Totale + I.V.A.", "articlePriceTotVat", 0,4);
		prezzototvat.setSuffix("\u20AC");
		prezzototvat.setEditableBox(false);		
		
		
		
		// Choosing an article fills codTot, basicDescription, basicSizeDes, basicColorDes and vat
		// from the row's codTot, ArticleDescription, articleSizeDes, articleColorDes and vat;
		// price is not among them and stays editable.
		INActionEvt_DataChoice data_choice=new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class, "Seleziona l'articolo");
		data_choice.addNewAliasToPut(codtot, "codTot", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(basicDescription, "ArticleDescription", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(basicSizeDes, "articleSizeDes", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(basicColorDes, "articleColorDes", INDataEntryBoxType.TEXT);		
		data_choice.addNewAliasToPut(vat, "vat", INDataEntryBoxType.NUMERIC);
		codtot.setActionEvent(data_choice);
		
		INButton salva=(INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,5);
		// Saves to UserCartList and passes a confirmation message asking whether to save the
		// card's data.
		salva.setActionEvent(new INActionEvt_UpdateDB(UserCartList.class, true, "Salvo i dati nella scheda?"));
		salva.setText("Salva");
		
	}
}
