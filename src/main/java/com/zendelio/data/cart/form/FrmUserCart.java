/*
 * Sets up the cart screen as a list and detail pair over UserCart: the consultation card lists
 * carts with their totals, and the detail card shows one cart's description, payment method and
 * totals. The payment method is chosen from UserCartPaymentType records, which
 * FrmUserCartPaymentType edits, and the cart's items open in FrmUserCartList. That form refers to
 * this form's list by its name, dbl_cart_person, so the two names must stay in step.
 */
package com.zendelio.data.cart.form;

import com.zendelio.data.cart.UserCart;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.cart.action.Action_CreateOrder;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmUserCart extends INStandardDataForm {
			
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.setTitle("Carrello");
		this.getCard_consultation().setText("Carrello");
		this.getCard_detail().setText("Articoli");
			
		
		this.setDimension(1000, 750);
		
		INDataSource datasource = new INDataSource(UserCart.class);
		
		// The name dbl_cart_person is what FrmUserCartList uses as @dbl_cart_person to fill
		// id_UserCart on new item rows; the list offers no add or delete.
		INDBList list=new INDBList("dbl_cart_person", datasource, this.getCard_detail());
		list.setAddRecord(false);
		list.setDeleteRecord(false);
		list.AddDBListColumn("Carrello di", "cartDescription", INDBListColumnType.TEXT);
		list.AddDBListColumn("Totale","cartTotalPrice", INDBListColumnType.CURRENCY);
		list.AddDBListColumn("I.V.A.","cartTotalVAT",INDBListColumnType.CURRENCY);
		list.AddDBListColumn("Totale + I.V.A.", "cartTotalPriceVAT",INDBListColumnType.CURRENCY);
		this.getCard_consultation().AddComponents(list);
		
		
		
		
		// The detail card gets its own UserCart data source, separate from the list's.
		INDataSource datascheda = new INDataSource(UserCart.class);
		this.getCard_detail().setDataSource(datascheda);
		
		
		
		INDataEntryBox ordercode=this.getCard_detail().AddNewDataEntryBox("Carrello di","cartDescription", 0, 0);
		ordercode.setEditableBox(false);
		
		// Left editable so its action event can open the payment chooser; the description box
		// beside it is read-only and is filled by that chooser.
		INDataEntryBox codpayment=this.getCard_detail().AddNewDataEntryBox("Codice pagamento","codPaymentType",0,0);
		
		INDataEntryBox paymentdescription=this.getCard_detail().AddNewDataEntryBox("Metodo di pagamento", "paymentTypedescription",0,0);
		paymentdescription.setEditableBox(false);
		
		// Choosing a payment type copies its codPaymentType and paymentTypedescription into the
		// two boxes; these names match the UserCartPaymentType fields edited in
		// FrmUserCartPaymentType.
		INActionEvt_DataChoice data_choice=new INActionEvt_DataChoice(UserCartPaymentType.class, "Selleziona il metodo di pagamento");
		data_choice.addNewAliasToPut(codpayment, "codPaymentType",INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(paymentdescription, "paymentTypedescription",INDataEntryBoxType.TEXT);
		codpayment.setActionEvent(data_choice);
		
		
		// The three totals are display-only, carry a euro suffix and share grid position (0, 1).
		INDataEntryBox tot=this.getCard_detail().AddNewDataEntryBox("Totale","cartTotalPrice", 0, 1);
		tot.setEditableBox(false);
		tot.setSuffix("\u20AC");
		
		INDataEntryBox iva=this.getCard_detail().AddNewDataEntryBox("I.V.A.","cartTotalVAT", 0, 1);
		iva.setEditableBox(false);
		iva.setSuffix("\u20AC");
		
		INDataEntryBox totiva=this.getCard_detail().AddNewDataEntryBox("Totale + I.V.A.","cartTotalPriceVAT", 0, 1);
		totiva.setEditableBox(false);
		totiva.setSuffix("\u20AC");
		
		
		INButton articoliMovimento=(INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,"bt_articoli_mov",0,2);
		articoliMovimento.setText("Articoli del Movimento"); 
		articoliMovimento.setBackgroundColor("#85c997");
	
		articoliMovimento.setActionEvent(new INActionEvt_ShowComponent(FrmUserCartList.class));
	
		
		INButton generaordine=(INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,"bt_genera_ordine",0,2);
		generaordine.setText("Genera Ordine"); 
		generaordine.setBackgroundColor("#85c997");
		
		
		// Genera Ordine runs Action_CreateOrder as a command, with waitForEnd set to true.
		INActionEvt_ExecuteCommand comm = new INActionEvt_ExecuteCommand(Action_CreateOrder.class);
		comm.setWaitForEnd(true);
		generaordine.setActionEvent(comm); 
		
		
		INButton bt_salva=(INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,3);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(UserCart.class));
		// Aligns the panel at (0, 3), which holds only the Salva button, to the right.
		this.getCard_detail()._getPanelFromPosition(0,3).setComponentDirection(INComponentDirection.RIGHT);

		
		
	}

}
