/*
 * Builds a single-record form with a help label, one checkbox bound to notificationFromSingleUser
 * and a save button, stacked in one grid column. The group owns the datasource keyed on
 * id_NotificationSettings, and the button's update action writes NotificationSettings back.
 */
package com.zendelio.data.setting.notification;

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

public class FrmNotificationSettings extends INForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		setComponentLayout(INComponentLayout.VERTICAL_GRID);	
		setToolBarColor("#92908e");
		setTitle("Impostazioni di Notifica");
		setDimension(750,650);
		
		INDataSource datasource = new INDataSource(NotificationSettings.class,"id_NotificationSettings");
		
		INComponentGroup gruppocampi = new INComponentGroup();
		gruppocampi.setDataSource(datasource);
		this.AddComponents(gruppocampi);
		
		INLabel labe = (INLabel)gruppocampi.AddNewComponentInGrid(INLabel.class,"label", 0, 0);
		labe.setText("<h4>Selleziona la checkbox se vuoi ricevere le notifiche Telegram per singolo utente.</h4>");
		labe.setPadding(1);
		
		// Row 1, between the label in row 0 and the button in row 2. The second argument is the
		// caption and the third is the bound field.
		INCheckBox notificationFromSingleUser = (INCheckBox)(Object)gruppocampi.AddNewDataBox(INCheckBox.class,"Notifiche per utente","notificationFromSingleUser",0, 1);
		INButton bt_salva = (INButton)(Object)gruppocampi.AddNewComponentInGrid(INButton.class,"bt_send", 0, 2);
		// This uses the same class as the datasource, so saving writes back the record the
		// checkbox was loaded from.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(NotificationSettings.class));
		bt_salva.setText("Salva");
	}
}
