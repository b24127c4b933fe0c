/*
 * Builds a single-record settings form that lays out a help label, one checkbox bound to
 * enableSizeAndColors and a save button top to bottom in one grid column. The group holds the
 * datasource, so the checkbox binds to its field through the group, and the button's update action
 * writes InGestSettings back.
 */
package com.zendelio.data.setting.form;

import com.zendelio.data.setting.InGestSettings;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.label.INLabel;

public class FrmInGestSettingsNew extends INForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		setComponentLayout(INComponentLayout.VERTICAL_GRID);	
		setToolBarColor("#92908e");
		setTitle("Impostazioni InGest");
		setDimension(750,650);
		
		// The key field name id_InGestSettings and the bound field names are plain strings, so
		// they must match the InGestSettings field names exactly.
		INDataSource datasource = new INDataSource(InGestSettings.class,"id_InGestSettings");
		
		INComponentGroup gruppocampi = new INComponentGroup();
		gruppocampi.setDataSource(datasource);
		this.AddComponents(gruppocampi);
		
		INLabel labe = (INLabel)gruppocampi.AddNewComponentInGrid(INLabel.class,"label", 0, 0);
		labe.setText("<h4>Seleziona la checkbox se vuoi che misure e colori appaiano nei listini.</h4>");
		labe.setPadding(1);
		
		// The third argument is the bound field and the second is only the caption, so renaming
		// the field in InGestSettings means changing this string as well.
		INCheckBox enableSizeAndColors = (INCheckBox)(Object)gruppocampi.AddNewDataBox(INCheckBox.class,"Abilita misure e Colori","enableSizeAndColors",0, 1);
		INButton bt_salva = (INButton)(Object)gruppocampi.AddNewComponentInGrid(INButton.class,"bt_send", 0, 2);
		// The update class matches the datasource class, so saving writes the same record type
		// that was loaded.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(InGestSettings.class));
		bt_salva.setText("Salva");
	}
}
