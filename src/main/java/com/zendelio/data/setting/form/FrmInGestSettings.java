/*
 * Builds a two-card form for settings rows: the consultation card lists class, key and value, and
 * the detail card shows one row with only its value editable and a save button. The list and the
 * detail card share one datasource, and the list is given the detail card as its target. Reads go
 * through QInGestSettings, while updates and the save action both target INLocalStorageData, so
 * changing either class alone splits reads from writes.
 */
package com.zendelio.data.setting.form;

import com.zendelio.data.setting.QInGestSettings;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.localstorage.INLocalStorageData;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmInGestSettings  extends    INStandardDataForm{
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		setTitle("Impostazioni InGest");
		setToolBarColor("#92908e");
		setDimension(1100, 750);
		
		setPosition(20, 20);
		
		getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
		getCard_consultation().setComponentDirection(INComponentDirection.TOP);
		
		INDataSource datasource = new INDataSource(QInGestSettings.class,"id_INLocalStorageData");
		datasource.setDataSourceClassNameForUpdate(INLocalStorageData.class);
		
		INDBList lista_app = new INDBList("dbl_app_settings",datasource,getCard_detail());
		lista_app.AddDBListColumn("App Class","writingClass", INDBListColumnType.TEXT);
		lista_app.AddDBListColumn("Chiave"   ,"dataKey"     , INDBListColumnType.TEXT);
		lista_app.AddDBListColumn("Valore"   ,"dataValue"   , INDBListColumnType.TEXT);
		// Adding and deleting are both turned off, so this screen can only change existing rows.
		lista_app.setDeleteRecord(false);
		lista_app.setAddRecord(false);
		getCard_consultation().AddComponents(lista_app);
		
		// This is the same datasource instance the list uses, so the list and the detail card work
		// on the same record set.
		getCard_detail().setDataSource(datasource);
		
		INDataEntryBox writingClass     = (INDataEntryBox)getCard_detail().AddNewDataEntryBox("App Class","writingClass",0, 0);
		INDataEntryBox dataKey          = (INDataEntryBox)getCard_detail().AddNewDataEntryBox("Chiave"   ,"dataKey"     ,0, 1);
		INDataEntryBox dataDescription  = (INDataEntryBox)getCard_detail().AddNewDataEntryBox("Descrizione"   ,"dataDescription"     ,0, 2);
		getCard_detail().AddNewDataEntryBox("Valore"   ,"dataValue"   ,0, 3);

		// Class, key and description are read-only, so "Valore" in row 3 is the only field a user
		// can change before saving.
		dataDescription.setEditableBox(false);
		writingClass.setEditableBox(false);
		dataKey.setEditableBox(false);
	    
	    INButton bt_update = (INButton)(Object)getCard_detail().AddNewComponentInGrid(INButton.class,"bt_update_user",0, 4);
	    bt_update.setText("Salva");
		bt_update.setActionEvent(new INActionEvt_UpdateDB(INLocalStorageData.class));
	    getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
	
	}
}
