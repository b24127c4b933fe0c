/*
 * Maintains the VAT table. A single ArticlesVATTable data source feeds both a list of codes, rates
 * and nature fields and the detail card. On the detail card, the nature code is chosen from
 * TipologiaNaturaIVARemote, which fills both code and description. A Save button writes the card
 * back after a confirmation prompt. Rows kept here are the records offered by the VAT picker in
 * FrmArticlesRegistry.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.docmanag.fatturaelettronica.TipologiaNaturaIVARemote;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesVATTable extends INStandardDataForm {
	@Override
	public void initComponent(INHttpRequestParams http_request,
              INWebSession web_session) {
		super.initComponent(http_request, web_session);
		setDimension(900, 600);
		setTitle("Tabella IVA");
		// One source with no key name serves both the list and the detail card.
		INDataSource datasouce = new INDataSource(ArticlesVATTable.class);
		INDBList dbList = new INDBList("dblArticlesVATTable",datasouce,getCard_detail());
		dbList.AddDBListColumn("Codice IVA","codVat",INDBListColumnType.TEXT);
		// The rate is a NUMERIC column here, while the registry form's VAT picker copies the same
		// vat field as TEXT.
		dbList.AddDBListColumn("IVA","vat",INDBListColumnType.NUMERIC);
		dbList.AddDBListColumn("Codice Natura","natureCode",INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Descrizione Natura","natureDescription",INDBListColumnType.TEXT);
		dbList.setHeight(400);
		getCard_consultation().AddComponents(dbList);
		
		getCard_detail().setDataSource(datasouce);
		getCard_detail().AddNewDataEntryBox("Codice IVA",   "codVat",0, 0);
		getCard_detail().AddNewDataEntryBox("IVA",   "vat",0, 0);
		
		INDataEntryBox natureCode = getCard_detail().AddNewDataEntryBox("Codice Natura",   "natureCode",0,1);
		INDataEntryBox natureDescription = getCard_detail().AddNewDataEntryBox("Descrizione Natura",   "natureDescription",0, 1);
		// The nature description is read-only and three grid units wide; it is filled only by the
		// picker below.
		natureDescription.setEditableBox(false);
		natureDescription.setGrow(3);
		
		
		// The picker maps the remote codTipologiaNatura and descriptionTipologiaNatura fields onto
		// the local natureCode and natureDescription boxes.
		INActionEvt_DataChoice tipologiaNaturaIVARemote = new INActionEvt_DataChoice(TipologiaNaturaIVARemote.class, "Seleziona il tipo Natura IVA");
		tipologiaNaturaIVARemote.addNewAliasToPut(natureCode, "codTipologiaNatura", INDataEntryBoxType.TEXT);
		tipologiaNaturaIVARemote.addNewAliasToPut(natureDescription, "descriptionTipologiaNatura", INDataEntryBoxType.TEXT);
		natureCode.setActionEvent(tipologiaNaturaIVARemote);
		
		INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva",0, 2);
		bt_salva.setText("Salva");
		// Row 2 holds only Save and is set to direction RIGHT.
		getCard_detail()._getPanelFromPosition(0,2).setComponentDirection(INComponentDirection.RIGHT);
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesVATTable.class,true,"Salvo i dati della scheda?"));
	}

	
}
