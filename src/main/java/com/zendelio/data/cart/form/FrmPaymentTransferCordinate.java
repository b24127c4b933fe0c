/*
 * Builds a fixed-size form for editing a PaymentTransferCordinate record: one vertical-grid group
 * bound to that class's data source holds the beneficiary and IBAN boxes and a save button. It
 * extends INForm directly rather than INStandardDataForm, so there is no list and detail card
 * pair.
 */
package com.zendelio.data.cart.form;

import com.zendelio.data.cart.PaymentTransferCordinate;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;

public class FrmPaymentTransferCordinate extends INForm {  
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.setComponentLayout(INComponentLayout.VERTICAL_GRID);
		this.setToolBarColor("#92908e");
		this.setTitle("Impostazioni Bonifico");
		this.setDimension(750, 650);
		
		// Only the key field id_PaymentTransferCordinate is named; the group gets this data source
		// before its boxes are added, so beneficiary and iban are attached to it.
		INDataSource datasource = new INDataSource(PaymentTransferCordinate.class,"id_PaymentTransferCordinate");
	      
	    INComponentGroup gruppocampi= new INComponentGroup();
	    gruppocampi.setDataSource(datasource);
	    this.AddComponents(gruppocampi);  
	    gruppocampi.AddNewDataEntryBox("Beneficiario","beneficiary",0,0);  
	    gruppocampi.AddNewDataEntryBox("IBAN","iban",0,1);    
	    
	    INButton bt_salva=(INButton) gruppocampi.AddNewComponentInGrid(INButton.class,"bt_send",0,2);
	    bt_salva.setActionEvent(new INActionEvt_UpdateDB(PaymentTransferCordinate.class));
	    bt_salva.setText("Salva"); 
	    
	   
	}

}
