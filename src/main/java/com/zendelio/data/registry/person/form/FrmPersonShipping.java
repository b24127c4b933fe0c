/*
 * Builds a dialog form for the shipping addresses of one customer or supplier. A consultation card
 * lists the addresses and a detail card edits the selected one. Both cards use one
 * PersonShippingAddress data source, whose parent customer id comes from the alias dblPerson. A
 * Save button on the detail card writes the record back.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonShippingAddress;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmPersonShipping extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		// Runs the base setup first; every setting below is applied on top of it.
		super.initComponent(param, session);		
		setTitleColor("#FFFFFF");
		setToolBarColor("#8ad19d");	
		setDimension(1000, 600);
		setTitle("Indirizzi di Destinazione");
		
		setDialogFrame(true);
		INDataSource datasource = new INDataSource(PersonShippingAddress.class);
		// New addresses come from the _getNewPersonShipping command on CustomersAndSuppliers. Its
		// parameter binds id_CustomersAndSuppliers to @dblPerson, so a new record is tied to the
		// current person.
		datasource.setNewRecordCommand(CustomersAndSuppliers.class,"_getNewPersonShipping","id_CustomersAndSuppliers=@dblPerson");
		datasource.setFieldNameIDDependedClass("id_CustomersAndSuppliers");
		datasource.setRecoversIDFromAlias("dblPerson");
		
		INDBList lista_indirizzi = new INDBList("dblIndirizzi", datasource);
		// Links the list to the detail card, which is given the same data source below.
		lista_indirizzi.setRefINDBpanelAlias(this.getCard_detail());
		lista_indirizzi.AddDBListColumn("Via", "shippingStreet", INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("CAP", "shippingPostalCode", INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("Città", "shippingCity", INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("Provincia","shippingProvince",INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("Nazione", "shippingNation", INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("Note", "shippingNote", INDBListColumnType.TEXT);
		
		this.getCard_consultation().AddComponents(lista_indirizzi);
		
		INComponentGroup dbpanel = this.getCard_detail();
		dbpanel.setDataSource(datasource);
		// The last two numbers place each box, and boxes with equal numbers share a cell. Here
		// street and postal code sit at (0,0); city, province and nation at (0,1); notes at (0,2);
		// and the button at (0,3).
		dbpanel.AddNewDataEntryBox("Via", "shippingStreet", 0, 0);
		dbpanel.AddNewDataEntryBox("CAP", "shippingPostalCode", 0, 0);
		dbpanel.AddNewDataEntryBox("Città", "shippingCity", 0, 1);
		dbpanel.AddNewDataEntryBox("Provincia", "shippingProvince", 0, 1);
		dbpanel.AddNewDataEntryBox("Nazione", "shippingNation", 0, 1);
		INDataEntryBox note = dbpanel.AddNewDataEntryBox("Note", "shippingNote", 0, 2);
		note.setBoxType(INDataEntryBoxType.TEXT_AREA);
		
		INButton bt_salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class,"bt_salva", 0, 3);
		bt_salva.setText("Salva");
		// Saves the PersonShippingAddress record, with the given question as the prompt text.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(PersonShippingAddress.class, true, "Salvo la Scheda?"));
	}

}
