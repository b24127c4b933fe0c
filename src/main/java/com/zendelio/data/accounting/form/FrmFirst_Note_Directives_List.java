/*
 * Builds a dialog form for the child rows of a First_Note_Directives record. It has a consultation
 * list of First_Note_Directives_List rows and a detail card that edits one row. Both use one data
 * source, keyed by id_First_Note_Directives_List and tied to the parent through
 * id_First_Note_Directives and the dbl_First_Note_Directives list. New rows are created by a
 * command on the parent class. The account code is picked from Sub_Accounts_Details records, which
 * also fills its description, and the Salva button writes the current row back.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.First_Note_Directives;
import com.zendelio.data.accounting.First_Note_Directives_List;
import com.zendelio.data.accounting.Sub_Accounts_Details;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmFirst_Note_Directives_List extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {

		super.initComponent(param, session);
		setTitle("Definizione Causale");
		setDimension(1000, 700);
		setDialogFrame(true);
		// The last two arguments name the parent key field and the list it is taken from,
		// dbl_First_Note_Directives, so only rows of the selected parent belong here.
		INDataSource dataSource = new INDataSource(First_Note_Directives_List.class, "id_First_Note_Directives_List",
				"id_First_Note_Directives", "dbl_First_Note_Directives");
		// New rows come from _getNewDirectivesList on First_Note_Directives, given the parent id
		// from the same dbl_First_Note_Directives list, so that name must stay identical here and
		// in the data source.
		dataSource.setNewRecordCommand(First_Note_Directives.class, "_getNewDirectivesList",
				"id_First_Note_Directives=@dbl_First_Note_Directives");
		// The list is built on the same dataSource the detail card receives below, so both work on
		// the same rows.
		INDBList db_List = new INDBList("dbl_First_Note_Directives_List", dataSource, getCard_detail());
		db_List.AddDBListColumn("Codice", "full_Path_Code", INDBListColumnType.TEXT);
		db_List.AddDBListColumn("Descrizione Codice", "descriptionCode", INDBListColumnType.TEXT);
		db_List.AddDBListColumn("Variabile", "variables", INDBListColumnType.TEXT);
		db_List.AddDBListColumn("Tipo di movimento", "moviment_Type", INDBListColumnType.TEXT);
		db_List.AddDBListColumn("Chiedi Conto", "askSubAccount", INDBListColumnType.BOOLEAN);
		db_List.AddDBListColumn("Formula", "expression", INDBListColumnType.TEXT);
		db_List.AddDBListColumn("Prog", "progressiveOrder", INDBListColumnType.NUMERIC);
		getCard_consultation().AddComponents(db_List);

		// scheda Archivio (dettaglio)
		getCard_detail().setDataSource(dataSource);

		INDataEntryBox codeExpression = getCard_detail().AddNewDataEntryBox("Codice ", "full_Path_Code", 0, 0);

		INDataEntryBox descriptionExpression = getCard_detail().AddNewDataEntryBox("Descrizione Codice",
				"descriptionCode", 0, 0);
		// Read-only: the description is filled only by the account choice below, so it stays
		// paired with the chosen code.
		descriptionExpression.setEditableBox(false);

		// Aggiunge comando per la scelta del codice conto
		INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(Sub_Accounts_Details.class,
				"Selleziona il Codice conto");
		// Picking a Sub_Accounts_Details record copies its full_Path_Details into the code box
		// (alias full_Path_Code) and its description into the description box (alias
		// descriptionCode); source and target aliases differ.
		data_choice.addNewAliasToPut(codeExpression, "full_Path_Details", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(descriptionExpression, "description", INDataEntryBoxType.TEXT);
		codeExpression.setActionEvent(data_choice);

		// The combo list limits the movement type to DARE or AVERE, which the list shows as a TEXT
		// column.
		INDataEntryBox moviment_Type = getCard_detail().AddNewDataEntryBox("Tipo di movimento", "moviment_Type", 0, 1);
		moviment_Type.getComboBoxList().add("DARE");
		moviment_Type.getComboBoxList().add("AVERE");

		INCheckBox askAccount = getCard_detail().AddNewDataBox(INCheckBox.class, "Chiedi Sottoconto", "askSubAccount", 0, 1);

		getCard_detail().AddNewDataEntryBox("Variabile ", "variables", 0, 1);

		// setGrow(3) widens the formula box against the progressive order box that shares row 2.
		INDataEntryBox expression = getCard_detail().AddNewDataEntryBox("Formula", "expression",0,2);
		expression.setGrow(3);	
		
		getCard_detail().AddNewDataEntryBox("Ordine Prog. ", "progressiveOrder",0, 2);
		
		
		
		// Aggiunge Bottone di salvataggio dati
		INButton bt_salva_list = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva_list",0, 3);
		bt_salva_list.setText("Salva");
		// Saves through First_Note_Directives_List, the same class the data source reads.
		bt_salva_list.setActionEvent(new INActionEvt_UpdateDB(First_Note_Directives_List.class));
		
		// The position must match the save button's cell (0, 3) so that the button, alone in that
		// row, is pushed to the right.
		getCard_detail()._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
	
	}

}
