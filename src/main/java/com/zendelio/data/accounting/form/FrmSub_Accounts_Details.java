/*
 * Builds a dialog form for the details of a sub-account. It has a list of Sub_Accounts_Details
 * rows and a detail card that edits one, sharing a data source scoped by id_Sub_Accounts taken
 * from FrmSubAccounts' dbl_Sub_Accounts list. New rows come from _getNewDetails on Sub_Accounts,
 * and Salva writes the current row.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.Sub_Accounts;
import com.zendelio.data.accounting.Sub_Accounts_Details;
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

public class FrmSub_Accounts_Details extends INStandardDataForm{

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {

		super.initComponent(param, session);
		// FrmSubAccounts.getNewIstance builds and initializes an FrmAccounts, so the alias in this
		// title comes from that form's description box.
		setTitle("Dettagli -> @" + FrmSubAccounts.getNewIstance().getDescription().getAliasName());

		setDimension(1000, 700);
		setDialogFrame(true);

		// dbl_Sub_Accounts is the name FrmSubAccounts gives its list; renaming it there requires
		// the same change here and in the new-record filter.
		INDataSource dataSource = new INDataSource(Sub_Accounts_Details.class, "id_Sub_Accounts_Details","id_Sub_Accounts","dbl_Sub_Accounts");
		dataSource.setNewRecordCommand(Sub_Accounts.class, "_getNewDetails", "id_Sub_Accounts=@dbl_Sub_Accounts");

		// lista Dettaglio sottoconti
		INDBList list = new INDBList("dbl_Details", dataSource, getCard_detail());
		// full_Path_Details is also the value the account choice in the first-note forms copies
		// into their code boxes.
		list.AddDBListColumn("Code", "full_Path_Details", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
		list.AddDBListColumn("Tipo Costi", "details_Type", INDBListColumnType.TEXT);
		getCard_consultation().AddComponents(list);

		// scheda Dettagli sottoconto (dettaglio)
		getCard_detail().setDataSource(dataSource);

		INDataEntryBox code = getCard_detail().AddNewDataEntryBox("Code", "cod_Details", 0, 0);
		// Both the code and the full code are read-only on this card.
		code.setEditableBox(false);

		INDataEntryBox full_code = getCard_detail().AddNewDataEntryBox("Full Code", "full_Path_Details", 0, 0);
		full_code.setEditableBox(false);
		
		getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0, 1);
		// Binds details_Type with the same three cost types offered in FrmSubAccounts.
		INDataEntryBox type_Sub_Accounts = getCard_detail().AddNewDataEntryBox("Tipo Costi", "details_Type", 0,1);
		type_Sub_Accounts.getComboBoxList().add("Costi Fissi");
		type_Sub_Accounts.getComboBoxList().add("Costi Variabili");
		type_Sub_Accounts.getComboBoxList().add("Nessuno");
		
		

		// Aggiunge Bottone di salvataggio dati
		INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva",0, 2);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(Sub_Accounts_Details.class));

		// Must match the save button's cell (0, 2) for that button to be right-aligned.
		getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
	}
}
