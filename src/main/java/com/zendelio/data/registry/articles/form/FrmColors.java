/*
 * Edits the colours of one article size in a dialog. The ArticlesColors data source is keyed by
 * id_ArticlesColors and tied through id_ArticlesSizes to the component named dbl_size. A new
 * record is created by running _getNewColor on ArticlesSizes for that same size. The list and the
 * detail card share this source, and Save writes ArticlesColors.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesSizes;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmColors extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams request, INWebSession web_session) {
		super.initComponent(request, web_session);
		this.setToolBarColor("#bdac8e");
		this.setDimension(1000,500);
		// The form is shown as a dialog frame.
		this.setDialogFrame(true);
		this.setTitle("Colori");
		// Besides its own key, the source receives id_ArticlesSizes and "dbl_size", the same pair
		// used by the new-record command below.
		INDataSource datasource = new INDataSource(ArticlesColors.class, "id_ArticlesColors","id_ArticlesSizes","dbl_size");
		
		
		// A new colour is produced by calling _getNewColor on ArticlesSizes, with id_ArticlesSizes
		// taken from dbl_size's current row, rather than by creating a blank ArticlesColors.
		datasource.setNewRecordCommand(ArticlesSizes.class, "_getNewColor", "id_ArticlesSizes=@dbl_size");
		INDBList list = new INDBList("db_Colors",datasource,getCard_detail());
		list.AddDBListColumn("Code", "code", INDBListColumnType.TEXT);
		list.AddDBListColumn("Colore", "description", INDBListColumnType.TEXT);
		list.AddDBListColumn("Quantita", "quantity", INDBListColumnType.NUMERIC);
		list.AddDBListColumn("Prezzo", "sellingPrice", INDBListColumnType.CURRENCY);
		getCard_consultation().AddComponents(list);
		
		getCard_detail().setDataSource(datasource);
		getCard_detail().AddNewDataEntryBox("Code", "code", 0, 0);
		getCard_detail().AddNewDataEntryBox("Colore", "description", 0, 0);
		// Quantity is shown in the list and the detail card but cannot be edited in this form.
		INDataEntryBox quantity =getCard_detail().AddNewDataEntryBox("Quantita", "quantity", 0, 0);
		quantity.setEditableBox(false);
		getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice", 0, 0);
		
		
		INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 1);
		bt_salva.setText("Salva");
		// Save uses the one-argument INActionEvt_UpdateDB, without the confirmation text the other
		// forms pass.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesColors.class));
    getCard_detail()._getPanelFromPosition(0,1).setComponentDirection(INComponentDirection.RIGHT);
		
	}

}
