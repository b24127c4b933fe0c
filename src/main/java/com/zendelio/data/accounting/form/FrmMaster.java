/*
 * Builds the form for master accounts. Its list reads QChartOfAccounts rows, whose columns include
 * the master together with its account, sub-account and detail descriptions. Writes from that list
 * go to Master. The detail card has a separate Master data source and edits one master. The
 * description box is kept in a field and exposed through getDescription, and a Conto button opens
 * FrmAccounts.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.Master;
import com.zendelio.data.accounting.QChartOfAccounts;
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

public class FrmMaster extends INStandardDataForm{

	/**
	 * Assigned in initComponent; it stays null until that method has run.
	 */
	INDataEntryBox description;
	
	

	public INDataEntryBox getDescription() {
		return description;
	}	
	
	/**
	 * Builds and initializes a form with no request parameters or session, so getDescription
	 * returns a real box; each call builds a new form.
	 */
	public static FrmMaster getNewInstance() {
		FrmMaster frm = new FrmMaster();
		frm.initComponent(null, null);
		return frm;
	}
	
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		
		super.initComponent(param, session);
		setTitle("Mastro");
		setDimension(1200, 700);

		// Rows are keyed by id_Master, so each list row identifies a master even though it comes
		// from QChartOfAccounts.
		INDataSource datasource = new INDataSource(QChartOfAccounts.class, "id_Master");
		// Sends updates to Master instead of the query class the list reads.
		datasource.setDataSourceClassNameForUpdate(Master.class);
		
		// lista mastri
		INDBList list = new INDBList("dbl_Master", datasource, getCard_detail());
		list.AddDBListColumn("Codice", "full_Path_Details", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione Mastro", "description", INDBListColumnType.TEXT);
		list.AddDBListColumn("Tipo", "master_type", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione Conto", "account_description", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione Sottoconto", "sub_account_description", INDBListColumnType.TEXT);
		list.AddDBListColumn("Descrizione Dettagli Sottoconto", "details_description", INDBListColumnType.TEXT);
		list.setHeight(450);
		getCard_consultation().AddComponents(list);
		
		// scheda Mastro (dettaglio)
		INDataSource datascheda = new INDataSource(Master.class);
		// The card uses its own Master source rather than the list's, so it edits the Master row
		// directly.
		getCard_detail().setDataSource(datascheda);

		INDataEntryBox code = getCard_detail().AddNewDataEntryBox("Code", "cod_Master", 0, 0);
		// The code cannot be typed on this card.
		code.setEditableBox(false);
		description = getCard_detail().AddNewDataEntryBox("Description", "description", 0, 0);
		
		// The combo list offers five fixed master types: ATTIVO, PASSIVO, COSTI, RICAVI or ALTRO.
		INDataEntryBox type = getCard_detail().AddNewDataEntryBox("Tipo", "master_type", 0, 0);
		type.getComboBoxList().add("ATTIVO");
		type.getComboBoxList().add("PASSIVO");
		type.getComboBoxList().add("COSTI");
		type.getComboBoxList().add("RICAVI");
		type.getComboBoxList().add("ALTRO");
		

		INButton bt_Accounts = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_Accounts",0, 1);
		bt_Accounts.setText("Conto");
		bt_Accounts.setBackgroundColor("#85c997");
		bt_Accounts.setActionEvent(new INActionEvt_ShowComponent(FrmAccounts.class));
		
		
		// Aggiunge Bottone di salvataggio dati
		INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva",0, 2);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(Master.class));

	
		// Must match the save button's cell (0, 2) for that button to be right-aligned.
		getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
	}
}
