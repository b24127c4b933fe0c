/*
 * Builds a dialog form for the sub-accounts of an account. It has a list of Sub_Accounts rows and
 * a detail card that edits one, sharing a data source scoped to the parent by id_Accounts and the
 * dbl_Accounts list. New rows come from _getNewSubAccount on Accounts. The Dettagli button opens
 * FrmSub_Accounts_Details, whose data source takes its parent from this form's dbl_Sub_Accounts
 * list. The description box is kept in a field for getDescription.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.Accounts;
import com.zendelio.data.accounting.Sub_Accounts;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmSubAccounts extends INStandardDataForm {
	/**
	 * Assigned in initComponent and returned by getDescription.
	 */
	INDataEntryBox description;

	public INDataEntryBox getDescription() {
		return description;
	}

	/**
	 * Builds an FrmAccounts, the declared return type, and initializes it with no request
	 * parameters or session.
	 */
	public static FrmAccounts getNewIstance() {
		FrmAccounts frm = new FrmAccounts();
		frm.initComponent(null, null);
		return frm;

	}
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {

		super.initComponent(param, session);
		// The title is "Sotto Conto -> @" followed by the alias name of the description box of the
		// form that FrmAccounts.getNewIstance returns.
		setTitle("Sotto Conto -> @" + FrmAccounts.getNewIstance().getDescription().getAliasName());

		setDimension(1000, 700);
		setDialogFrame(true);

		// id_Accounts is the parent key, taken from the dbl_Accounts list; the same list name
		// appears in the new-record filter below.
		INDataSource dataSource = new INDataSource(Sub_Accounts.class, "id_Sub_Accounts","id_Accounts","dbl_Accounts");
		dataSource.setNewRecordCommand(Accounts.class, "_getNewSubAccount", "id_Accounts=@dbl_Accounts");

		// lista sottoconti
		INDBList list = new INDBList("dbl_Sub_Accounts", dataSource, getCard_detail());
		list.AddDBListColumn("Code", "full_Path_SubAccount", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
		list.AddDBListColumn("Tipo Costi", "sub_Accounts_Type", INDBListColumnType.TEXT);
		getCard_consultation().AddComponents(list);

		// scheda Sottoconti (dettaglio)
		getCard_detail().setDataSource(dataSource);

		// The code and the full code are read-only; full_Path_SubAccount is also the value the
		// list shows in its Code column.
		INDataEntryBox code = getCard_detail().AddNewDataEntryBox("Code", "cod_Sub_Account", 0, 0);
		code.setEditableBox(false);

		INDataEntryBox full_code = getCard_detail().AddNewDataEntryBox("Full Code", "full_Path_SubAccount", 0, 0);
		full_code.setEditableBox(false);

		// Kept in the field so that getDescription can return this box.
		description = getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0, 1);

		// The combo list offers three fixed cost types: Costi Fissi, Costi Variabili or Nessuno.
		INDataEntryBox type_Sub_Accounts = getCard_detail().AddNewDataEntryBox("Tipo Costi", "sub_Accounts_Type", 0,1);
		type_Sub_Accounts.getComboBoxList().add("Costi Fissi");
		type_Sub_Accounts.getComboBoxList().add("Costi Variabili");
		type_Sub_Accounts.getComboBoxList().add("Nessuno");
		
		

		INButton bt_Details = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_Sub_Accounts",0, 2);
		bt_Details.setText("Dettagli");
		bt_Details.setBackgroundColor("#85c997");
		// This list is named dbl_Sub_Accounts, the parent list FrmSub_Accounts_Details reads, so
		// the two names must stay identical.
		bt_Details.setActionEvent(new INActionEvt_ShowComponent(FrmSub_Accounts_Details.class));
		
	
		

		// Aggiunge Bottone di salvataggio dati
		INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva",0, 3);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(Sub_Accounts.class));

		// Must match the save button's cell (0, 3) for that button to be right-aligned.
		getCard_detail()._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
	}

}
