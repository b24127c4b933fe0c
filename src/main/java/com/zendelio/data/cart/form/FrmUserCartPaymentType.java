/*
 * Sets up the list and detail screen for UserCartPaymentType records, the payment types that
 * FrmUserCart offers for a cart. Each type links to three lookups: a payment condition, a payment
 * mode and an online Stripe method. Each lookup is an editable code box whose action event opens a
 * chooser, which fills the code and a read-only description at the same grid position. The list
 * shows the codes and descriptions for conditions and modes but not the Stripe method.
 */
package com.zendelio.data.cart.form;

import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.docmanag.fatturaelettronica.TipologiaCondizioniPagamentoRemote;
import com.zendelio.data.docmanag.fatturaelettronica.TipologiaModalitaPagamentoRemote;
import com.zendelio.data.stripe.remote.StripeMethodRemote;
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

public class FrmUserCartPaymentType extends INStandardDataForm {
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.setTitle("Metodi di pagamento");
		
		
		this.setDimension(1000, 750);
		
		INDataSource datasource = new INDataSource(UserCartPaymentType.class);
		// The Stripe method, instalments and startingFrom appear only in the detail card, not in
		// these list columns.
		INDBList list=new INDBList("db_cart_pay", datasource, this.getCard_detail());
		list.AddDBListColumn("Codice", "codPaymentType", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione", "paymentTypedescription", INDBListColumnType.TEXT);
		list.AddDBListColumn("Codice Condizione di pagamento", "codTipologiaCondizioniPagamento", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione Condizione di pagamento", "descriptionTipologiaCondizioniPagamento", INDBListColumnType.TEXT);
		list.AddDBListColumn("Codice Metodo di pagamento", "codTipologiaModalitaPagamento", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione Metodo di pagamento", "descriptionTipologiaModalitaPagamento", INDBListColumnType.TEXT);
		this.getCard_consultation().AddComponents(list);
		
		
		
		// The detail card uses its own UserCartPaymentType data source, separate from the list's.
		INDataSource datascheda = new INDataSource(UserCartPaymentType.class);
		this.getCard_detail().setDataSource(datascheda);
		this.getCard_detail().AddNewDataEntryBox("Descrizione", "paymentTypedescription", 0, 0);
		// The code is read-only here; FrmUserCart's chooser copies codPaymentType and
		// paymentTypedescription from these records, so those field names are shared with that
		// form.
		INDataEntryBox cod=this.getCard_detail().AddNewDataEntryBox("Codice", "codPaymentType", 0, 1);
		cod.setEditableBox(false);
		this.getCard_detail().AddNewDataEntryBox("Rate del pagamento", "installmentsOfThePayment", 0, 2);
		// Editable so its action event can open the condition chooser; the description at the same
		// grid position (0, 3) is read-only and is filled by it.
		INDataEntryBox codTipologiaCondizioniPagamento=this.getCard_detail().AddNewDataEntryBox("Codice condizione di pagamento", "codTipologiaCondizioniPagamento", 0, 3);
		INDataEntryBox descriptionTipologiaCondizioniPagamento=this.getCard_detail().AddNewDataEntryBox("Descrizione condizione di pagamento", "descriptionTipologiaCondizioniPagamento", 0, 3);
		descriptionTipologiaCondizioniPagamento.setEditableBox(false);
		// Picks from TipologiaCondizioniPagamentoRemote and copies the chosen code and description
		// into the two boxes at (0, 3).
		INActionEvt_DataChoice choiceCondPayment=new INActionEvt_DataChoice(TipologiaCondizioniPagamentoRemote.class, "Seleziona il Codice della condizione di pagamento");
		choiceCondPayment.addNewAliasToPut(codTipologiaCondizioniPagamento, "codTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
		choiceCondPayment.addNewAliasToPut(descriptionTipologiaCondizioniPagamento, "descriptionTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
		codTipologiaCondizioniPagamento.setActionEvent(choiceCondPayment);
		
		INDataEntryBox codTipologiaModalitaPagamento=this.getCard_detail().AddNewDataEntryBox("Codice metodo di pagamento", "codTipologiaModalitaPagamento", 0, 4);
		INDataEntryBox descriptionTipologiaModalitaPagamento=this.getCard_detail().AddNewDataEntryBox("Descrizione metodo di pagamento", "descriptionTipologiaModalitaPagamento", 0, 4);
		descriptionTipologiaModalitaPagamento.setEditableBox(false);
		// Same pattern at (0, 4) for the payment mode, taken from
		// TipologiaModalitaPagamentoRemote.
		INActionEvt_DataChoice choiceMetodPayment=new INActionEvt_DataChoice(TipologiaModalitaPagamentoRemote.class, "Seleziona il Codice del metodo di pagamento");
		choiceMetodPayment.addNewAliasToPut(codTipologiaModalitaPagamento, "codTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
		choiceMetodPayment.addNewAliasToPut(descriptionTipologiaModalitaPagamento, "descriptionTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
		codTipologiaModalitaPagamento.setActionEvent(choiceMetodPayment);
		
				INDataEntryBox codStripeMethod=this.getCard_detail().AddNewDataEntryBox("Codice Metodo Online", "codStripeMethod", 0, 5);
				INDataEntryBox descriptionStripeMethod=this.getCard_detail().AddNewDataEntryBox("Descrizione Metodo Online", "descriptionStripeMethod", 0, 5);
				descriptionStripeMethod.setEditableBox(false);
				
				// Same pattern at (0, 5) for the online method, taken from StripeMethodRemote;
				// codStripeMethod stays editable while its description is read-only.
				INActionEvt_DataChoice stripeMethod=new INActionEvt_DataChoice(StripeMethodRemote.class, "Seleziona il metodo di pagamento Online");
				stripeMethod.addNewAliasToPut(codStripeMethod, "codStripeMethod", INDataEntryBoxType.TEXT);
				stripeMethod.addNewAliasToPut(descriptionStripeMethod, "descriptionStripeMethod", INDataEntryBoxType.TEXT);
				codStripeMethod.setActionEvent(stripeMethod);
				
		// The label asks for a number of days, for example 30; the box has no chooser and no
		// read-only flag, so the value is typed in directly.
		this.getCard_detail().AddNewDataEntryBox("Pagamento a partire da x giorni (Es: 30)", "startingFrom", 0, 6);
		INButton bt_salva=(INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,7);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(UserCartPaymentType.class));
		// Aligns the panel at (0, 7), which holds only the Salva button, to the right.
		this.getCard_detail()._getPanelFromPosition(0,7).setComponentDirection(INComponentDirection.RIGHT);

	}

}
