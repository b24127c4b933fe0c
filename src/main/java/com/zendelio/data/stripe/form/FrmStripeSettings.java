/*
 * Builds a form for the single StripeSettings record. It has one group bound to a datasource keyed
 * on id_StripeSettings, two editable boxes for the public and private keys, and a save button
 * whose update action writes StripeSettings back.
 */
package com.zendelio.data.stripe.form;

import com.zendelio.data.stripe.StripeSettings;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;

public class FrmStripeSettings extends INForm{

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		setTitle("Impostazioni Stripe");
		setToolBarColor("#92908e");
		setDimension(750, 500);
		
		INComponentGroup detail =  new INComponentGroup();
		this.AddComponents(detail);
		
		INDataSource dataSource = new INDataSource(StripeSettings.class,"id_StripeSettings");
		detail.setDataSource(dataSource);
		// The two keys take grid rows 0 and 1, and the save button takes row 2 below them.
		detail.AddNewDataEntryBox("Public Key"  ,"publicApiKey" ,0, 0);
		detail.AddNewDataEntryBox("Private Key"  ,"privateApiKey" ,0, 1);
		
		INButton bt_salva = (INButton)detail.AddNewComponentInGrid(INButton.class,"bt_salvaStripeSett",0, 2);
		// The update class matches the datasource class, so saving writes back the record the
		// boxes were loaded from.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(StripeSettings.class));
		bt_salva.setText("Salva");
	}
}
