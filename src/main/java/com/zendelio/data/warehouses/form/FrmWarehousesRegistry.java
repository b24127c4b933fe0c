/*
 * Builds a two-card form for WarehousesRegistry records. The consultation card lists code and
 * description, and the list targets the detail card, where the description can be edited and
 * saved. The code is read-only in the detail card, and the save button's update action writes
 * WarehousesRegistry.
 */
package com.zendelio.data.warehouses.form;

import com.zendelio.data.warehouses.WarehousesRegistry;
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

public class FrmWarehousesRegistry extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		setTitle("Definisci Depositi");
		setDimension(600, 750);
		
		// Unlike the other forms here, no key field name is passed to this datasource.
		INDataSource datasource = new INDataSource(WarehousesRegistry.class);
		
		// setAddRecord and setDeleteRecord are not called on this list, unlike FrmInGestSettings,
		// so those list options are left as they are.
		INDBList list = new INDBList("dblist_WarehousesRegistry",datasource,getCard_detail());
		list.AddDBListColumn("Codice","warehousesCode",INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione","warehousesDescription",INDBListColumnType.TEXT);
		getCard_consultation().AddComponents(list);
		
		// The detail card gets its own datasource instance instead of sharing the list's. Both are
		// built for WarehousesRegistry.
		INDataSource datascheda = new INDataSource(WarehousesRegistry.class);
		getCard_detail().setDataSource(datascheda);
		INDataEntryBox warehousesCode = (INDataEntryBox)getCard_detail().AddNewDataEntryBox("Codice","warehousesCode",0, 0);
		// The code is read-only, so from this form only the description of an existing warehouse
		// can change.
		warehousesCode.setEditableBox(false);
		
		getCard_detail().AddNewDataEntryBox("Descrizione","warehousesDescription",0, 1);
		INButton bt_salva = (INButton)getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0, 2);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(WarehousesRegistry.class));
		getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
	
	
	}
}
