/*
 * Builds a dialog form for the lines of a First_Note record. It has a list of First_Note_List rows
 * showing account code, description and the Dare and Avere amounts, plus a detail card that edits
 * one line. List and card share one data source, scoped to the parent through id_First_Note and
 * the dbl_First_Note list. Account codes are picked from Sub_Accounts_Details records, and Salva
 * writes the edited line. A Carica da Causali button runs Action_Create_FirsNoteList with the
 * selected parent id.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.First_Note;
import com.zendelio.data.accounting.First_Note_List;
import com.zendelio.data.accounting.Sub_Accounts_Details;
import com.zendelio.data.accounting.action.Action_Create_FirsNoteList;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmFirst_Note_List extends INStandardDataForm {
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {

		super.initComponent(param, session);
		setTitle("Lista Prima Nota");
		setDimension(1000, 700);
		setDialogFrame(true);
		// Lines belong to a First_Note: id_First_Note is the parent key, and dbl_First_Note is the
		// list it is taken from.
		INDataSource dataSource = new INDataSource(First_Note_List.class, "id_First_Note_List","id_First_Note","dbl_First_Note");
		// New lines are made by _getNewFirstNoteList on First_Note, given the parent id from the
		// same dbl_First_Note list.
		dataSource.setNewRecordCommand(First_Note.class, "_getNewFirstNoteList", "id_First_Note=@dbl_First_Note");
		

		
		
		// Lista prima nota (consultazione)
		INDBList db_List = new INDBList("dbl_First_Note_List", dataSource, getCard_detail());
		db_List.AddDBListColumn("Codice", "cod_Path_Accounts", INDBListColumnType.TEXT);
		db_List.AddDBListColumn("Descrizione", "cod_Path_Accounts_Description", INDBListColumnType.TEXT);
		// The Dare and Avere amounts live in fields named get and give, shown as CURRENCY columns.
		db_List.AddDBListColumn("Dare", "get", INDBListColumnType.CURRENCY);
		db_List.AddDBListColumn("Avere", "give", INDBListColumnType.CURRENCY);
		db_List.setHeight(450);
		
		// A vertical grid stacks the list above the Carica da Causali panel, which is added at the
		// end of this method.
		getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
		getCard_consultation().AddComponents(db_List);

		
		// scheda Archivio (dettaglio)
		getCard_detail().setDataSource(dataSource);

		INDataEntryBox cod_Path_Accounts = getCard_detail().AddNewDataEntryBox("Codice ", "cod_Path_Accounts", 0, 0);

		INDataEntryBox cod_Path_Accounts_Description = getCard_detail().AddNewDataEntryBox("Descrizione",
				"cod_Path_Accounts_Description", 0, 0);
         // Read-only: filled only by the account choice, so code and description stay paired.
         cod_Path_Accounts_Description.setEditableBox(false);

		// Aggiunge comando per la scelta del codice conto
		INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(Sub_Accounts_Details.class, "Selleziona il Codice conto");
		// The chosen Sub_Accounts_Details record fills the code from full_Path_Details and the
		// description from its description field.
		data_choice.addNewAliasToPut(cod_Path_Accounts, "full_Path_Details", INDataEntryBoxType.TEXT );
		data_choice.addNewAliasToPut(cod_Path_Accounts_Description, "description", INDataEntryBoxType.TEXT);
		cod_Path_Accounts.setActionEvent(data_choice);
		
		// Aggiunge riga
		getCard_detail().AddNewDataEntryBox("Dare ", "get", 0, 1);
		// Both amounts share row 1 of the card.
		getCard_detail().AddNewDataEntryBox("Avere", "give", 0, 1);

		// Aggiunge Bottone di salvataggio dati
		INButton bt_salva_list = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva_list",0, 2);
		bt_salva_list.setText("Salva");
		bt_salva_list.setActionEvent(new INActionEvt_UpdateDB(First_Note_List.class));
		
		// Must name the same cell (0, 2) as the save button for that button to be right-aligned.
		getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
		
		
		// lista da causali
		INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);
		
		INActionEvt_ExecuteCommand commando = new INActionEvt_ExecuteCommand( Action_Create_FirsNoteList.class);
		// The ID parameter is sent as text and taken from the row selected in dbl_First_Note, the
		// parent list, so a parent row must be selected to give it a value.
		commando.addNewRequestParameter("id_First_Note", "ID" , INActionParameterType.TEXT, "@dbl_First_Note");
		// Waits for the command to finish before the form goes on.
		commando.setWaitForEnd(true);
	
		INButton bt_carica = new INButton("Carica da Causali");
		bt_carica.setBackgroundColor("#85c997");
		bt_carica.setActionEvent(commando);
		panel_automatismi.AddComponents(bt_carica);
		// Added after the list, so it sits below it in the vertical grid.
		getCard_consultation().AddComponents(panel_automatismi);
	}
}
